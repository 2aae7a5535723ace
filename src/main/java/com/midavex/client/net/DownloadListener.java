package com.midavex.client.net;

/**
 * Progress of a file download; DownloadUtil calls every method on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /**
     * @param currentProgress percentage from 0 to 100
     */
    void onProgress(int currentProgress);

    void onSuccess(String filePath);

    void onError(String errorInfo);
}
