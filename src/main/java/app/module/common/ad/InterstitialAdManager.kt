/*
 * Each show call builds a new ad slot, asks the ad SDK for one full-screen video, and plays it
 * from the load callback. Nothing is cached or reused between calls.
 */
package app.module.common.ad

import android.app.Activity
import app.ads.AdSdkManager
import app.common.log.AdLogger
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** Loads one interstitial (a full-screen ad without reward) and shows it as soon as it loads. */
class InterstitialAdManager {

    fun show(activity: Activity?) {
        // A null activity returns before any request is made.
        if (activity == null) return
        val slot = AdSlot.Builder().setCodeId(CODE_ID).setAdLoadType(TTAdLoadType.LOAD).build()
        AdSdkManager.getInstance().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            // A failed load is only logged; the caller is never told.
            override fun onError(code: Int, message: String) = AdLogger.log("interstitial $code $message")
            // The ad plays on the activity passed to show as soon as it loads, without waiting for
            // either cache callback.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) = ad.showFullScreenVideoAd(activity)
            override fun onFullScreenVideoCached() {}
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {}
        })
    }

    companion object {
        const val CODE_ID = "YOUR_INTERSTITIAL_CODE_ID"
        /**
         * One shared instance, created with the class.
         */
        private val instance = InterstitialAdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
