/*
 * Forwards the shown ad's interaction events to the caller's RewardAdListener and to AdReporter,
 * and records completion on the FullScreenVideoManager reached through the FullScreenLoadListener.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valvazo.chuyu.bean.AdvertReport;

import app.events.ToastUtils;

public class VideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener loadListener;
    public final String requestId;

    public VideoAdListener(FullScreenLoadListener loadListener, String requestId) {
        this.loadListener = loadListener;
        this.requestId = requestId;
    }

    @Override
    public void onAdClose() {
        // The manager decides whether the close counts. It reports and notifies only if
        // onVideoComplete ran first.
        loadListener.manager.reportVideoEnd(requestId, loadListener.listener);
    }

    @Override
    public void onAdShow() {
        FullScreenVideoManager manager = loadListener.manager;
        // Each event carries the manager's per-request id and this ad's own requestId, along with
        // the current code and codeId.
        AdReporter.getInstance().report(manager.adRequestId, requestId, AdvertReport.EventType.VideoStart, manager.resolveAdCode(), manager.codeId);
    }

    @Override
    public void onAdVideoBarClick() {
        FullScreenVideoManager manager = loadListener.manager;
        if (loadListener.listener != null) {
            // The caller is notified before the click report is sent.
            loadListener.listener.onAdClick();
        }
        AdReporter.getInstance().report(manager.adRequestId, requestId, AdvertReport.EventType.VideoClick, manager.resolveAdCode(), manager.codeId);
    }

    @Override
    public void onSkippedVideo() {
        // A skip only shows a toast saying a full viewing is needed for the reward. videoCompleted
        // stays false, so the later close is not rewarded.
        ToastUtils.show(loadListener.manager.activityRef.get(), "观看完整视频才能获得奖励哦");
    }

    @Override
    public void onVideoComplete() {
        // The flag is set before the caller's callback, so the callback and a later close both see
        // the video as complete.
        loadListener.manager.videoCompleted = true;
        if (loadListener.listener != null) {
            loadListener.listener.onVideoComplete();
        }
    }
}
