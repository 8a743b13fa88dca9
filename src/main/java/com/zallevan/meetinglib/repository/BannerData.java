/*
 * Supplies the static carousel entries, each an image resource with a title and a value string,
 * and picks the image set by app language. getData checks isZh, isEn, isZhTw and isJa in that
 * order and builds five entries for the first match. Every branch uses the same title and value
 * resources, so only the drawables differ between languages. A language matching none of the
 * checks yields an empty list.
 */
package com.zallevan.meetinglib.repository;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.util.AppLanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片静态数据
 *
 */
public class BannerData {
    /**
     * Drawable resource id; the fields are public and can be reassigned after construction.
     */
    public Integer imageRes;
    /**
     * Holds the resolved text, not a resource id, so it stays in the language active when getData
     * ran.
     */
    public String title;
    public String value;

    public BannerData(Integer imageRes, String title, String value) {
        this.imageRes = imageRes;
        this.title = title;
        this.value = value;
    }

    /**
     * Builds a new list on every call and resolves each string through BaseApplication's context
     * each time, so a call after a language change picks up the new images and texts.
     */
    public static List<BannerData> getData() {
        List<BannerData> list = new ArrayList<>();
        // Order matters: a context for which isZh is true gets this first image set even if isZhTw
        // would also be true.
        if (AppLanguageUtils.INSTANCE.isZh(BaseApplication.getContext())) {
            // Entry n pairs drawable n with title n and value n, and the list keeps that numbering
            // as its order.
            list.add(new BannerData(R.drawable.bg_left01, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title1), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value1)));
            list.add(new BannerData(R.drawable.bg_left02, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title2), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value2)));
            list.add(new BannerData(R.drawable.bg_left03, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title3), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value3)));
            list.add(new BannerData(R.drawable.bg_left04, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title4), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value4)));
            list.add(new BannerData(R.drawable.bg_left05, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title5), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value5)));
        } else if (AppLanguageUtils.INSTANCE.isEn(BaseApplication.getContext())) {
            // Same titles and values as the first branch; only the drawable set changes.
            list.add(new BannerData(R.drawable.bg_en_left01, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title1), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value1)));
            list.add(new BannerData(R.drawable.bg_en_left02, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title2), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value2)));
            list.add(new BannerData(R.drawable.bg_en_left03, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title3), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value3)));
            list.add(new BannerData(R.drawable.bg_en_left04, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title4), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value4)));
            list.add(new BannerData(R.drawable.bg_en_left05, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title5), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value5)));
        } else if (AppLanguageUtils.INSTANCE.isZhTw(BaseApplication.getContext())) {
            // Reached only when both isZh and isEn are false.
            list.add(new BannerData(R.drawable.bg_fan_left01, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title1), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value1)));
            list.add(new BannerData(R.drawable.bg_fan_left02, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title2), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value2)));
            list.add(new BannerData(R.drawable.bg_fan_left03, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title3), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value3)));
            list.add(new BannerData(R.drawable.bg_fan_left04, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title4), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value4)));
            list.add(new BannerData(R.drawable.bg_fan_left05, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title5), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value5)));
        } else if (AppLanguageUtils.INSTANCE.isJa(BaseApplication.getContext())) {
            // Reached only when the three checks above are all false.
            list.add(new BannerData(R.drawable.bg_ri_left01, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title1), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value1)));
            list.add(new BannerData(R.drawable.bg_ri_left02, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title2), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value2)));
            list.add(new BannerData(R.drawable.bg_ri_left03, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title3), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value3)));
            list.add(new BannerData(R.drawable.bg_ri_left04, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title4), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value4)));
            list.add(new BannerData(R.drawable.bg_ri_left05, BaseApplication.getContext().getResources().getString(R.string.home_imgae_title5), BaseApplication.getContext().getResources().getString(R.string.home_imgae_value5)));
        }
        // Empty when no check matched, so callers must cope with zero entries.
        return list;
    }
}
