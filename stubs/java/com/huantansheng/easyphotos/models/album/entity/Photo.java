package com.huantansheng.easyphotos.models.album.entity;

/**
 * Stand-in for EasyPhotos' Photo (library not served): written from this app's caller
 * (utils/PictureUtils), which reads only path, a real file path.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
