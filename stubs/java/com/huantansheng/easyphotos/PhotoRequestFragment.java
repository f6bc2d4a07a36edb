/*
 * Unlike EasyPhotos, which opens its own album grid and camera screens, this stub starts the
 * system camera or the system image picker from a headless retained fragment. It calls the
 * SelectCallback only on RESULT_OK, and it hands over a single Photo that carries nothing but a
 * file path.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Part of the EasyPhotos stand-in: a headless retained fragment added to the caller's activity. It
 * starts the system camera or picker and hands the file path of the result to the SelectCallback.
 */
public class PhotoRequestFragment extends Fragment {
    private static final String TAG = "EasyPhotosStandIn";
    private static final int REQUEST_CAMERA = 0x0E01;
    private static final int REQUEST_ALBUM = 0x0E02;

    private SelectCallback mCallback;
    private File mCameraFile;

    public PhotoRequestFragment() {
        setRetainInstance(true);
    }

    static void start(FragmentActivity activity, boolean camera, String authority, SelectCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PhotoRequestFragment fragment = (PhotoRequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PhotoRequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.mCallback = callback;
        if (camera) {
            fragment.openCamera(authority);
        } else {
            fragment.openAlbum();
        }
    }

    private void openCamera(String authority) {
        Context context = requireContext();
        mCameraFile = new File(picturesDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, authority, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            deliver(mCameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            try {
                deliver(copyToFile(data.getData()));
            } catch (IOException e) {
                Log.e(TAG, "cannot read the picked image", e);
            }
        }
    }

    private void deliver(String path) {
        if (mCallback == null) {
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(path));
        mCallback.onResult(photos, false);
    }

    /** The picker answers with a content Uri; its bytes go to a file so Photo.path is a real path. */
    private String copyToFile(Uri uri) throws IOException {
        Context context = requireContext();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(picturesDir(context), "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "Pictures");
        }
        dir.mkdirs();
        return dir;
    }
}
