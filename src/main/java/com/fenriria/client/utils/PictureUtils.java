/*
 * Utility methods for images: opening a full-screen viewer, loading a URL or local path into an
 * ImageView, and taking a photo or picking one from the album. Camera and album both go through
 * EasyPhotos with the app's FileProvider authority. They report only the first photo's path to the
 * caller's callback.
 */
package com.fenriria.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.activity.BigPhotoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 选择图片帮助类
 */
public class PictureUtils {

    public static void showBigPhoto(Context context, List<String> list, int position, boolean isShare) {
        // Returns without opening anything for a null or empty list, or when position is past its
        // end.
        if (list == null || list.size() == 0 || position >= list.size()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, BigPhotoActivity.class);
        // The list goes out as a String array, with the start position and the share flag as
        // separate extras.
        intent.putExtra(Key.KEY_BEAN, list.toArray(new String[list.size()]));
        intent.putExtra(Key.KEY_ID, position);
        intent.putExtra(Key.KEY_FLAG, isShare);
        context.startActivity(intent);
    }

    /**
     * 加载图片（以url的形式）
     */
    public static void loadUrlPic(Context context, String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            // Null or empty paths show the error image without calling Picasso.
            imageView.setImageResource(R.mipmap.ic_error_photo);
        } else {
            String tempPath = path;
            if (!path.contains("http")) {
                tempPath = "file://" + path;
            }
            // The error image also replaces any load that fails.
            Picasso.get()
                    .load(tempPath)
                    .error(R.mipmap.ic_error_photo)
                    .into(imageView);
        }
    }

    /**
     * 调用照相机
     *
     * @param activity activity
     * @param callBack callBack
     */
    public static void takePhoto(Activity activity, PhotoCallBack callBack) {
        // The authority string lets the camera write its output through the app's FileProvider.
        EasyPhotos.createCamera(activity)
                .setFileProviderAuthority(activity.getString(R.string.file_provider))
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (callBack != null) {
                            // Only the first photo's path is passed on, and a null callback drops
                            // the result.
                            callBack.onPhoto(photos.get(0).path);
                        }
                    }
                });
    }

    /**
     * 调用相册
     *
     * @param activity activity
     * @param callBack callBack
     */
    public static void album(Activity activity, PhotoCallBack callBack) {
        // GlideEngine renders the album thumbnails; the result is handled the same way as the
        // camera's.
        EasyPhotos.createAlbum(activity, false, new GlideEngine())
                .setFileProviderAuthority(activity.getString(R.string.file_provider))
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (callBack != null) {
                            callBack.onPhoto(photos.get(0).path);
                        }
                    }
                });
    }

    /**
     * Receives the file path of a single chosen or captured photo.
     */
    public interface PhotoCallBack {
        void onPhoto(String path);
    }
}
