// Stand-in for ThinDownloadManager (the library is not served). add() downloads the request's URI over HTTP into the
// destination path on a background thread; progress, completion and failure (code and message, the library's codes) reach
// the request's listener on the main thread. A failed download leaves no file behind.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_MALFORMED_URI = 1007;
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    private static final AtomicInteger nextId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int add(DownloadRequest request) {
        request.downloadId = nextId.incrementAndGet();
        new Thread(() -> download(request), "ThinDownloadManager-" + request.downloadId).start();
        return request.downloadId;
    }

    private void download(DownloadRequest request) {
        File destination = new File(request.getDestinationURI().getPath());
        while (true) {
            try {
                transfer(request, destination);
                return;
            } catch (SocketTimeoutException e) {
                if (!request.getRetryPolicy().retry()) {
                    fail(request, destination, ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Connection time out after maximum retires attempted");
                    return;
                }
            } catch (IOException e) {
                fail(request, destination, ERROR_HTTP_DATA_ERROR, "Trouble with low-level sockets: " + e);
                return;
            }
        }
    }

    private void transfer(DownloadRequest request, File destination) throws IOException {
        URL url;
        try {
            url = new URL(request.getUri().toString());
        } catch (IOException e) {
            fail(request, destination, ERROR_MALFORMED_URI, "MalformedURLException: URI passed is malformed.");
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
            conn.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(request, destination, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code + " message:" + conn.getResponseMessage());
                return;
            }
            long total = conn.getContentLengthLong();
            OutputStream out;
            try {
                out = new FileOutputStream(destination);
            } catch (IOException e) {
                fail(request, destination, ERROR_FILE_ERROR, "Error in writing download contents to the destination file");
                return;
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream o = out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    o.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        long downloaded = done;
                        post(request, l -> l.onProgress(request, total, downloaded, (int) (downloaded * 100 / total)));
                    }
                }
            }
            post(request, l -> l.onDownloadComplete(request));
        } finally {
            conn.disconnect();
        }
    }

    private void fail(DownloadRequest request, File destination, int code, String message) {
        destination.delete();
        post(request, l -> l.onDownloadFailed(request, code, message));
    }

    private interface Call {
        void on(DownloadStatusListenerV1 listener);
    }

    private void post(DownloadRequest request, Call call) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> call.on(listener));
        }
    }
}
