package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' SelectCallback (library not served): written from this app's caller
 * (utils/PictureUtils). Gets the taken or picked photo; nothing is called when the user cancels.
 */
public interface SelectCallback {
    void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
