/*
 * Loads a full-screen video ad with the bytedance open ad SDK, shows it as soon as it arrives and
 * reports its lifecycle. Each load call stores the activity weakly, sets the ad type, extra
 * parameter and code id, clears videoCompleted, creates the TTAdNative lazily and requests one ad
 * through a new FullScreenLoadListener. That listener stores pendingAd, attaches VideoAdListener
 * and DownloadListener, and calls showPendingAdNow on the UI thread. VideoAdListener sets
 * videoCompleted and, on close, calls reportVideoEnd. The listeners read and write this
 * singleton's fields directly, so a new load overwrites the state used by callbacks from an
 * earlier one.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valvazo.chuyu.ShuaApplication;
import com.valvazo.chuyu.bean.AdvertReport;
import com.valvazo.chuyu.bean.BaseData;

import app.core.AdConfig;
import app.events.RandomUtils;
import app.report.ReportManager;
import lib.net.callback.DataCallback;

import java.lang.ref.WeakReference;

public class FullScreenVideoManager {
    public static final int AD_REQUEST_LIMIT = 100;
    public static FullScreenVideoManager instance;
    public TTAdNative adNative;
    public WeakReference<Activity> activityRef;
    public TTFullScreenVideoAd pendingAd;
    public String adType = "TASK";
    public String codeId = "YOUR_FULLSCREEN_CODE_ID";
    /**
     * Set to a new RandomUtils key on each request and sent with every AdReporter event, next to
     * the per-ad requestId that FullScreenLoadListener derives from the ad's identity hash.
     */
    public String adRequestId;
    public String extraParam = "";
    public boolean downloadActive = false;
    /**
     * Set only by VideoAdListener.onVideoComplete. It decides whether closing the ad reports
     * VideoEnd and notifies the listener.
     */
    public boolean videoCompleted = false;

    public static FullScreenVideoManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoManager.class) {
                if (instance == null) {
                    instance = new FullScreenVideoManager();
                }
            }
        }
        return instance;
    }

    public void loadRewardVideo(Activity activity, String adType, String extraParam, RewardAdListener listener) {
        activityRef = new WeakReference<>(activity);
        this.adType = adType;
        this.extraParam = extraParam;
        // Cleared on every load, so a close only counts if this load's video played to the end.
        videoCompleted = false;
        codeId = getDefaultCodeId();
        loadAd(activity, listener);
    }

    public void loadRewardVideoWithCodeId(Activity activity, String adType, String extraParam, String codeId, RewardAdListener listener) {
        activityRef = new WeakReference<>(activity);
        this.adType = adType;
        this.extraParam = extraParam;
        videoCompleted = false;
        // A null or empty codeId given here is replaced with the default in requestAd.
        this.codeId = codeId;
        loadAd(activity, listener);
    }

    private void loadAd(Activity activity, RewardAdListener listener) {
        if (adNative == null) {
            initAdNative(activity);
        }
        requestAd(getAdLabel(), AD_REQUEST_LIMIT, listener);
    }

    private void initAdNative(Activity activity) {
        TTAdManager adManager = AdSdkManager.getInstance();
        // Permission is requested before the native loader is created, and only on the first load,
        // because adNative is cached afterwards.
        AdSdkManager.getInstance().requestPermissionIfNecessary(activity);
        adNative = adManager.createAdNative(ShuaApplication.getContext());
    }

    private void reportAdEvent(String event, String message) {
        // Every ReportManager call in this class sends the same leading 1 and 5, the current
        // codeId and resolveAdCode(). They differ in the middle arguments.
        ReportManager.getInstance().report(1, 5, codeId, event, message, resolveAdCode());
    }

    void reportAdError(String code, String message) {
        ReportManager.getInstance().report(1, 5, codeId, 1, code, message, resolveAdCode());
    }

    private void reportAdStatus(int status) {
        ReportManager.getInstance().reportStatus(1, 5, codeId, status, resolveAdCode());
    }

    private void reportLoad() {
        ReportManager.getInstance().report(1, 5, codeId, 1, resolveAdCode());
    }

    String resolveAdCode() {
        // extraParam takes priority when it is non-empty. Otherwise the code comes from adType,
        // for example "TASK" gives "4".
        return AdConfig.resolveCode(adType, extraParam);
    }

    private String getAdLabel() {
        return AdConfig.labelForType(adType);
    }

    private String getDefaultCodeId() {
        return "YOUR_FULLSCREEN_CODE_ID";
    }

    private void requestAd(String adLabel, int limit, RewardAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            codeId = getDefaultCodeId();
        }
        // A new id for each request, so events from later ads are grouped apart from earlier ones.
        adRequestId = RandomUtils.pickKey();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500.0f, 500.0f)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener(this, listener));
        // The load is reported as soon as the request is sent, before the SDK returns an ad or an
        // error.
        reportLoad();
    }

    void reportVideoEnd(String requestId, RewardAdListener listener) {
        // A close without a completed video, for example after a skip, reports nothing and never
        // calls onAdClose.
        if (!videoCompleted) {
            return;
        }
        AdReporter.getInstance().report(adRequestId, requestId, AdvertReport.EventType.VideoEnd, resolveAdCode(), "1", codeId, new DataCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData entity) {
                // The close callback waits for a successful server response, then runs on the main
                // thread, even when the activity is already gone.
                if (entity != null && entity.isStatus()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    void showPendingAdNow() {
        if (pendingAd != null) {
            pendingAd.showFullScreenVideoAd(activityRef.get());
            // pendingAd is cleared after the show call, so a second call does not show the same ad
            // again.
            pendingAd = null;
        }
        // The status is reported even when there was no pending ad to show.
        reportAdStatus(1);
    }
}
