/*
 * Holds one banner page's views for BannerImageAdapter, looking up the ImageView with id image
 * once per inflated view.
 */
package com.zallevan.meetinglib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.R;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView title;
    public TextView value;

    public BannerImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.image);
    }
}
