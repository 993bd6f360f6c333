package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
        // Posts to the main thread, so the error listener and report run even after the activity
        // is gone.
        new Handler(Looper.getMainLooper()).post(() -> {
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
        // waiting for the cache callbacks, and only while the activity is still there.
        Activity activity = manager.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                manager.showPendingAdNow();
            });
        }
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
