/*
 * Lets the banner widget load each image through PictureUtils.loadUrlPic, so banner images follow
 * the same URL or file rules.
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * @description: 轮播图
 */
public class MyImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner gives paths as Object, so anything other than a String fails this cast.
        PictureUtils.loadUrlPic(context, (String) path, imageView);
    }
}
