/*
 * Loads one express banner ad from the bytedance open ad SDK into a FrameLayout supplied by the
 * caller. loadBanner keeps the activity through a weak reference, stores the container, creates
 * the TTAdNative lazily through AdSdkManager and requests a single ad sized from the screen width.
 * When an ad loads, the first one gets a rotation interval, an interaction listener and a dislike
 * callback, and is then rendered. A successful render replaces the container's contents with the
 * ad view, and picking a dislike reason empties the container. All of this state sits on one
 * lazily created singleton, so each loadBanner call replaces the activity and container that later
 * callbacks use.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valvazo.chuyu.ShuaApplication;

import app.events.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerAdManager {
    public static BannerAdManager instance;
    public TTAdNative adNative;
    public FrameLayout container;
    public WeakReference<Activity> activityRef;
    public TTNativeExpressAd expressAd;
    /**
     * The only code id that loadBanner requests. It is a public field, so it can be set before
     * calling loadBanner.
     */
    public String bannerCodeId = "YOUR_BANNER_CODE_ID";

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The activity is read from the weak reference when the callback is bound, not when the user
     * dislikes the ad.
     */
    private void bindDislikeCallback(TTNativeExpressAd ad) {
        ad.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    private void createAdNative() {
        adNative = AdSdkManager.getInstance().createAdNative(ShuaApplication.getContext());
    }

    public void loadBanner(Activity activity, FrameLayout bannerContainer) {
        activityRef = new WeakReference<>(activity);
        container = bannerContainer;
        // adNative is created once and reused for later loads. loadBannerAd repeats this check as
        // well.
        if (adNative == null) {
            createAdNative();
        }
        loadBannerAd(bannerCodeId);
    }

    private void loadBannerAd(String codeId) {
        if (adNative == null) {
            createAdNative();
        }
        // The old banner is cleared before the request, so the container stays empty if the new
        // load returns nothing.
        if (container != null) {
            container.removeAllViews();
        }
        // Example: a screen width of 1080 gives an accepted size of 1050 by 262.5, a 4:1 box with
        // 15 units left on each side.
        float expectWidth = ScreenUtils.getScreenWidth(activityRef.get()) - 30.0f;
        float expectHeight = expectWidth / 4.0f;

        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setExpressViewAcceptedSize(expectWidth, expectHeight).setAdLoadType(TTAdLoadType.LOAD).build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored. Only the first ad is kept, which matches
                // setAdCount(1).
                if (ads != null && ads.size() != 0) {
                    expressAd = ads.get(0);
                    // Rotation interval for the banner, passed straight to the SDK.
                    expressAd.setSlideIntervalTime(30000);
                    // Listeners are bound before render is called, so the render callback already
                    // has its listener when it fires.
                    bindInteraction(expressAd);
                    renderExpressAd();
                }
            }
        });
    }

    private void bindInteraction(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view is added only when rendering succeeds. removeAllViews first keeps at
                // most one banner view in the container.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }

            @Override
            public void onAdDismiss() {
            }
        });
        bindDislikeCallback(ad);
    }

    private void renderExpressAd() {
        if (expressAd != null) {
            expressAd.render();
        }
    }
}
