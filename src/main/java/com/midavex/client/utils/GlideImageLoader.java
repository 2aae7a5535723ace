package com.midavex.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midavex.client.module.main.HomeBannerBean;
import com.midavex.client.widgets.banner.loader.ImageLoader;

/**
 * Banner pages drawn with Glide. An entry is either a carousel item, whose image URL is loaded,
 * or anything Glide loads itself (URL, resource id, Uri).
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object source = path instanceof HomeBannerBean.DataBean.CarouselFigureListBean
                ? ((HomeBannerBean.DataBean.CarouselFigureListBean) path).getImageUrl()
                : path;
        Glide.with(context).load(source).into(imageView);
    }
}
