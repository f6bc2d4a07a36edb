package com.fenriria.client.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fenriria.client.R;

import java.io.File;

/**
 * @description: 文件 Uri 帮助类
 */
public class UriUtils {

    /**
     * content:// Uri of a local file, served by MyProvider.
     */
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getString(R.string.file_provider), new File(path));
    }
}
