/*
 * Fetches a URL asynchronously through the shared ApiClient OkHttp client and streams the body
 * into the given path. Every listener call is posted to a main-looper Handler, in the order
 * onStart, onProgress in whole percents, then onSuccess with the absolute path, or onError with a
 * message. A URL that cannot be built reports onError without onStart. A read or write failure
 * deletes the target file before reporting.
 */
package com.midavex.client.utils;

import android.os.Handler;
import android.os.Looper;

import com.midavex.client.net.ApiClient;
import com.midavex.client.net.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp into a given path. The listener hears every step on the main
 * thread; a failed download leaves no partial file behind.
 */
public class DownloadUtil {
    public static void download(String url, String path, DownloadListener listener) {
        // All listener calls go through this Handler, so listeners may touch views and hear events
        // in posting order.
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // null or malformed url
            main.post(() -> listener.onError("下载地址无效"));
            return;
        }
        // Posted before the call is enqueued, so onStart always precedes any later callback of
        // this download.
        main.post(listener::onStart);
        ApiClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure happens before any file is opened, so there is nothing to
                // delete.
                main.post(() -> listener.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                // try-with-resources closes the response on every path, including the thrown HTTP
                // error.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        // A non-2xx status goes through the same catch as an I/O error, so for a
                        // 404 the listener hears "HTTP 404".
                        throw new IOException("HTTP " + r.code());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    ResponseBody body = r.body();
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported during the loop.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // Computed in long so large files cannot overflow; for a
                                // 2,000,000-byte file, 8192 bytes give 819200 / 2,000,000 = 0 and
                                // 20,000 bytes give 1.
                                int progress = (int) (done * 100 / total);
                                // Only whole-percent changes are reported.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    main.post(() -> listener.onProgress(progress));
                                }
                            }
                        }
                    }
                    // Guarantees a final 100 before onSuccess, for example when the length was
                    // unknown.
                    if (lastProgress != 100) {
                        main.post(() -> listener.onProgress(100));
                    }
                    main.post(() -> listener.onSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    // Removes the partly written file before the error is reported.
                    file.delete();
                    main.post(() -> listener.onError(e.getMessage()));
                }
            }
        });
    }
}
