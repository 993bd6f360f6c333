/*
 * Checks the reward-video and banner ad managers against ad views that the tests find and tap by
 * tag, counting each RewardAdListener callback in calls.
 */
package com.valvazo.chuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ads.BannerAdManager;
import app.ads.FullScreenVideoManager;
import app.ads.RewardAdListener;

public class AdsTest extends AppTest {
    private final int[] calls = new int[4]; // close, click, complete, error

    private final RewardAdListener listener = new RewardAdListener() {
        public void onAdClose() { calls[0]++; }
        public void onAdClick() { calls[1]++; }
        public void onVideoComplete() { calls[2]++; }
        public void onVideoError() { calls[3]++; }
    };

    @Test
    public void rewardVideoPaysOnlyAfterFullWatch() {
        MainActivity a = start(null).get();
        FullScreenVideoManager manager = FullScreenVideoManager.getInstance();
        manager.loadRewardVideo(a, "TASK", "", listener);
        // Tapping download marks the ad as downloading and counts one click; closing the ad
        // afterwards reports one close and one completed video.
        tapAd(a, "tt_download");
        assertTrue(manager.downloadActive);
        assertEquals(1, calls[1]);
        tapAd(a, "tt_close");
        waitFor(() -> calls[0] == 1);
        assertEquals(1, calls[2]);

        // The second ad is skipped instead of watched: only the full-watch toast appears, and the
        // close count stays at one.
        manager.loadRewardVideo(a, "TASK", "", listener);
        waitFor(() -> tagged(a, "tt_skip") != null);
        assertFalse("a new ad starts idle", manager.downloadActive);
        tagged(a, "tt_skip").performClick();
        later();
        assertEquals("观看完整视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls[0]);

        // With the SDK marked uninitialized, the next load reports exactly one error.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initialized", false);
        manager.loadRewardVideo(a, "TASK", "", listener);
        waitFor(() -> calls[3] == 1);
    }

    @Test
    public void rewardVideoOutlivesCollectedActivity() {
        MainActivity a = start(null).get();
        FullScreenVideoManager manager = FullScreenVideoManager.getInstance();
        manager.loadRewardVideo(a, "TASK", "", listener);
        // Clearing activityRef right after the load stops the ad from appearing.
        manager.activityRef.clear();
        later();
        assertNull(tagged(a, "tt_close"));

        manager.loadRewardVideo(a, "TASK", "", listener);
        waitFor(() -> tagged(a, "tt_close") != null);
        // Once the ad is on screen, clearing the reference no longer stops its close from being
        // reported.
        manager.activityRef.clear();
        tapAd(a, "tt_close");
        waitFor(() -> calls[0] == 1);

        ReflectionHelpers.setStaticField(TTAdSdk.class, "initialized", false);
        manager.loadRewardVideo(a, "TASK", "", listener);
        // An error is still reported when the reference is gone.
        manager.activityRef.clear();
        waitFor(() -> calls[3] == 1);
    }

    @Test
    public void bannerRendersOnceAndDislikeClears() {
        MainActivity a = start(null).get();
        FrameLayout banner = a.findViewById(R.id.express_container);
        // MainActivity loads a banner on start; a second load must still leave exactly one view,
        // and tapping dislike empties the container.
        waitFor(() -> banner.getChildCount() == 1);
        BannerAdManager.getInstance().loadBanner(a, banner);
        later();
        assertEquals(1, banner.getChildCount());
        banner.findViewWithTag("tt_dislike").performClick();
        assertEquals(0, banner.getChildCount());
    }
}
