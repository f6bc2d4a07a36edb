/*
 * Supplies the EasyPhotos picker with an ImageEngine, which PictureUtils.album passes in. Photos
 * are loaded by URI into the target ImageView through Picasso.
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.squareup.picasso.Picasso;

public class GlideEngine implements ImageEngine{
    public GlideEngine() {
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Uses the shared Picasso instance, which loads asynchronously and then sets the image.
        Picasso.get().load(uri).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {

    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {

    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
        return null;
    }
}
