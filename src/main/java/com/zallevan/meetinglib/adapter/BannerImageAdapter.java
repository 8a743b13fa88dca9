/*
 * Shows a list of BannerData items in a banner, one inflated banner_image_title view per page,
 * setting each page's image from the item's drawable resource id.
 */
package com.zallevan.meetinglib.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.repository.BannerData;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerData, BannerImageHolder> {

    public BannerImageAdapter(List<BannerData> mDatas) {
        //设置数据
        super(mDatas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the returned view
        // itself, and attaching here as well would fail.
        return new BannerImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_image_title, parent, false));
    }

    /**
     * Only the image is bound, so position and size go unused.
     */
    @Override
    public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
        //设置显示图片
        holder.imageView.setImageResource(data.imageRes);
    }
}
