package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for EasyPhotos' ImageEngine (library not served): written from this app's caller
 * (utils/GlideEngine), which implements these four methods. The system picker used here draws its
 * own thumbnails, so nothing calls them.
 */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGif(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception;
}
