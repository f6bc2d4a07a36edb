package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos (library not served): written from this app's caller
 * (utils/PictureUtils). The camera and album go through the system's intents
 * (ACTION_IMAGE_CAPTURE into a file under the FileProvider, ACTION_GET_CONTENT for image/*), started
 * by PhotoRequestFragment on the caller's activity, which must be a FragmentActivity.
 */
public class EasyPhotos {

    public static Builder createCamera(Activity activity) {
        return new Builder(activity, true);
    }

    public static Builder createAlbum(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        return new Builder(activity, false);
    }

    public static class Builder {
        private final Activity mActivity;
        private final boolean mCamera;
        private String mAuthority;

        Builder(Activity activity, boolean camera) {
            mActivity = activity;
            mCamera = camera;
        }

        public Builder setFileProviderAuthority(String authority) {
            mAuthority = authority;
            return this;
        }

        public void start(SelectCallback callback) {
            PhotoRequestFragment.start((FragmentActivity) mActivity, mCamera, mAuthority, callback);
        }
    }
}
