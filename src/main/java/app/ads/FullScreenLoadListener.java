package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.common.log.AdLogger;

public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVideoManager manager;
    public final RewardAdListener listener;

    public FullScreenLoadListener(FullScreenVideoManager manager, RewardAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // Posts to the activity's UI thread, so the activity must still be reachable through
        // activityRef.
        manager.activityRef.get().runOnUiThread(() -> {
            if (listener != null) {
                listener.onVideoError();
            }
        });
        manager.reportAdError("" + code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLogger.log("onRewardVideoAdLoad");
        manager.pendingAd = ad;
        // identityHashCode ties the VideoStart, VideoClick and VideoEnd reports to this ad object.
        String requestId = System.identityHashCode(ad) + "";
        manager.pendingAd.setFullScreenVideoAdInteractionListener(new VideoAdListener(this, requestId));
        manager.pendingAd.setDownloadListener(new DownloadListener(this));
        // Listeners are attached before showing. The ad is shown as soon as it loads, without
        // waiting for the cache callbacks.
        manager.activityRef.get().runOnUiThread(() -> {
            manager.showPendingAdNow();
        });
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
