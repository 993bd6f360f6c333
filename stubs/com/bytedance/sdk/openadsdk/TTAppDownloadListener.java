// Stand-in for the ad SDK's TTAppDownloadListener (not served by any registry): download progress callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long current, long total, String fileName, String appName);

    void onDownloadPaused(long current, long total, String fileName, String appName);

    void onDownloadFailed(long current, long total, String fileName, String appName);

    void onDownloadFinished(long total, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
