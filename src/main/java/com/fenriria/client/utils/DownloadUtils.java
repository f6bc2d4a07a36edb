/*
 * Downloads a file over HTTP and reports progress, success or failure to a listener on the main
 * thread. download builds the request, names the file after the URL's last path segment, and
 * enqueues the call. OkHttp's callback thread then streams the body to disk, and every listener
 * call is posted through one main-looper Handler. Because the posts come from that callback thread
 * in sequence, progress updates arrive before the final success call.
 */
package com.fenriria.client.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description: 文件下载帮助类; the listener is called on the main thread.
 */
public class DownloadUtils {

    /**
     * Created lazily by the synchronized getInstance, so simultaneous first calls still build only
     * one instance and one client.
     */
    private static DownloadUtils mInstance;

    /**
     * Shared by every download, so they share its dispatcher and connection pool;
     * AppDriver.callsInFlight reads this field by name through reflection.
     */
    private final OkHttpClient mOkHttpClient;

    /**
     * Bound to the main looper, so listener methods run on the UI thread rather than OkHttp's
     * callback thread.
     */
    private final Handler mHandler;

    private DownloadUtils() {
        mOkHttpClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized DownloadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtils();
        }
        return mInstance;
    }

    /**
     * Downloads url into dir under the last segment of the URL's path.
     *
     * @param url      下载地址
     * @param dir      保存的文件夹
     * @param listener 下载监听
     */
    public void download(String url, final String dir, final OnDownloadListener listener) {
        // A malformed URL makes the builder throw IllegalArgumentException to the caller here,
        // before anything is enqueued or reported to the listener.
        Request request = new Request.Builder().url(url).build();
        List<String> segments = request.url().pathSegments();
        final String fileName = segments.get(segments.size() - 1);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, timeout and cancellation errors end here, before any file is opened.
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error status or a missing body counts as failure; closing the unread
                // response releases its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailed(listener);
                    return;
                }
                File folder = new File(dir);
                if (!folder.exists()) {
                    // The result is not checked; if the folder is still missing, opening the
                    // stream throws FileNotFoundException, which the IOException catch reports as
                    // failure.
                    folder.mkdirs();
                }
                final File file = new File(folder, fileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    // This is -1 when the server sends no length, and then no progress is
                    // reported, only the final result.
                    long total = body.contentLength();
                    long sum = 0;
                    // Starts below any real percentage, so the first computed value, even 0, is
                    // posted.
                    int lastProgress = -1;
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Long arithmetic keeps sum * 100 from overflowing on large files;
                            // with total 10000 and sum 2048 this gives 20. Posting only on change
                            // caps the updates at 101.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Flushed before success is posted, so the listener receives the path only
                    // after every byte has been written.
                    fos.flush();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    postFailed(listener);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                    // Runs on both the success and the IOException path, after the stream close
                    // attempts, whether or not those closes threw.
                    response.close();
                }
            }
        });
    }

    /**
     * Shared by all three failure paths, so failures also reach the listener on the main thread.
     */
    private void postFailed(final OnDownloadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * Its methods are only ever called through the main-thread Handler.
     */
    public interface OnDownloadListener {
        /**
         * @param path 下载后文件的完整路径
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 0..100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
