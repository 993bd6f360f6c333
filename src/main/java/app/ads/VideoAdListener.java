package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valvazo.chuyu.bean.AdvertReport;

import app.events.ToastUtils;

/**
 * Forwards show, click, complete and close to the manager's reporter and the caller's listener,
 * keyed by requestId.
 */
public class VideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener closeListener;
    public final String requestId;

    public VideoAdListener(FullScreenLoadListener closeListener, String requestId) {
        this.closeListener = closeListener;
        this.requestId = requestId;
    }

    @Override
    public void onAdClose() {
        FullScreenLoadListener listener = closeListener;
        FullScreenVideoManager manager = listener.manager;
        manager.reportVideoEnd(requestId, listener.listener);
    }

    @Override
    public void onAdShow() {
        FullScreenLoadListener listener = closeListener;
        FullScreenVideoManager manager = listener.manager;
        AdReporterReporter.getInstance().report(manager.adRequestId, requestId, AdvertReport.EventType.VideoStart, manager.resolveAdCode(), manager.codeId);
    }

    @Override
    public void onAdVideoBarClick() {
        FullScreenLoadListener listener = closeListener;
        FullScreenVideoManager manager = listener.manager;
        if (listener.listener != null) {
            closeListener.listener.onAdClick();
        }
        AdReporterReporter.getInstance().report(manager.adRequestId, requestId, AdvertReport.EventType.VideoClick, manager.resolveAdCode(), manager.codeId);
    }

    @Override
    public void onSkippedVideo() {
        // Skipping only shows a toast. No completion is recorded, so the close that follows
        // reports nothing.
        ToastUtils.show(closeListener.manager.activityRef.get(), "观看完整视频才能获得奖励哦");
    }

    @Override
    public void onVideoComplete() {
        // Set before the caller is notified, because reportVideoEnd checks this flag on close.
        closeListener.manager.videoCompleted = true;
        if (closeListener.listener != null) {
            closeListener.listener.onVideoComplete();
        }
    }
}
