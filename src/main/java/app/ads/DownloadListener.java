/*
 * Tracks whether an app download started from the full-screen ad is running, by setting and
 * clearing downloadActive on the FullScreenVideoManager reached through its
 * FullScreenLoadListener.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class DownloadListener implements TTAppDownloadListener {
    public final FullScreenLoadListener loadListener;

    public DownloadListener(FullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onDownloadActive(long current, long total, String filename, String appName) {
        FullScreenVideoManager manager = loadListener.manager;
        // Progress callbacks can arrive many times, so the flag is written only on the first one.
        if (!manager.downloadActive) {
            manager.downloadActive = true;
        }
    }

    @Override
    public void onDownloadPaused(long current, long total, String filename, String appName) {
    }

    @Override
    public void onDownloadFailed(long current, long total, String filename, String appName) {
    }

    @Override
    public void onDownloadFinished(long total, String filename, String appName) {
    }

    @Override
    public void onIdle() {
        // An idle callback clears the flag. Pause, failure, finish and install leave it unchanged.
        loadListener.manager.downloadActive = false;
    }

    @Override
    public void onInstalled(String filename, String appName) {
    }
}
