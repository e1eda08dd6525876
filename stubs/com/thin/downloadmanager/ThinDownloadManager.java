// Stand-in for ThinDownloadManager (the library is not served). add() downloads the request's URI over HTTP into the
// destination path on a background thread; progress, completion and failure (code 1 with the HTTP status or the
// exception as message) reach the request's listener on the main thread. A failed download leaves no file behind.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThinDownloadManager {
    private static final int FAILED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(DownloadRequest request) {
        new Thread(() -> download(request), "download").start();
    }

    private void download(DownloadRequest request) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        File destination = new File(request.getDestinationURI().getPath());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            try {
                conn.setConnectTimeout(request.getRetryPolicy().timeoutMs);
                conn.setReadTimeout(request.getRetryPolicy().timeoutMs);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            long downloaded = done;
                            mainHandler.post(() -> listener.onProgress(request, total, downloaded, (int) (downloaded * 100 / total)));
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            mainHandler.post(() -> listener.onDownloadComplete(request));
        } catch (IOException e) {
            destination.delete();
            mainHandler.post(() -> listener.onDownloadFailed(request, FAILED, e.toString()));
        }
    }
}
