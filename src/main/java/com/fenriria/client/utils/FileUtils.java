package com.fenriria.client.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @description: 文件帮助类
 */
public class FileUtils {

    /**
     * 获取缓存文件夹
     *
     * @return String
     */
    public static final String getFileDirectory(Context context) {
        // Uses external storage when mounted, otherwise the app cache directory; both get a folder
        // named after the package and end in a separator.
        String status = Environment.getExternalStorageState();
        String path;
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();
        } else {
            path = context.getCacheDir().getAbsolutePath() + "/" + context.getPackageName();
        }
        return path + File.separator;
    }

    /**
     * 判断 该文件在本地是否存在
     *
     * @param context  context
     * @param fileName 文件名 包括后缀
     * @return boolean
     */
    public static boolean isFileExist(Context context, String fileName) {
        // getFileDirectory already ends in a separator, so this path contains a doubled slash.
        String path = getFileDirectory(context) + "/" + fileName;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取 文件路径
     *
     * @param context  context
     * @param fileName  文件名 包括后缀
     * @return  String
     */
    public static String getFilePath(Context context,String fileName) {
        return getFileDirectory(context) + "/" + fileName;
    }

    /**
     * 删除指定文件
     *
     * @param filePath 文件路径
     * @return boolean
     */
    public static boolean deleteFile(String filePath) {
        boolean isSuccess = false;
        File file = new File(filePath);
        // Only regular files are deleted; directories and missing paths return false.
        if (file.isFile() && file.exists()) {
            isSuccess = file.delete();
        }
        return isSuccess;
    }
}
