/*
 * load maps a key to its switch in UserPrefs, then asks the ad SDK for one native express ad sized
 * to the given width and renders it. The listener gets the rendered view or onError, and it hears
 * exactly one of the two per attempt on the paths shown. Every key uses the same code id.
 */
package app.module.common.ad

import android.app.Activity
import app.ads.AdSdkManager
import app.core.AdFlags
import app.prefs.UserPrefs
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import android.view.View

/** Native express ads for popups; a key loads only while its switch in UserPrefs is on. */
class NativeAdManager {

    fun load(activity: Activity, key: String, width: Int, listener: NativeAdListener) {
        // Unknown keys map to MODE_OFF, so a key such as "native_banner" gets onError at once and
        // makes no request.
        val mode = when (key) {
            "native_common" -> UserPrefs.getInstance().indexNativeCommon
            "native_reward" -> UserPrefs.getInstance().indexNativeReward
            else -> AdFlags.MODE_OFF
        }
        // Any value other than MODE_ON counts as off, so the listener gets onError and no request
        // is made.
        if (mode != AdFlags.MODE_ON) {
            listener.onError()
            return
        }
        val slot = AdSlot.Builder().setCodeId(CODE_ID).setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), 0f).setAdLoadType(TTAdLoadType.LOAD).build()
        AdSdkManager.getInstance().createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) = listener.onError()

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // An empty list counts as a failure. Only the first ad is used, which matches
                // setAdCount(1).
                val ad = ads.firstOrNull() ?: return listener.onError()
                ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {}
                    override fun onAdShow(view: View, type: Int) {}
                    override fun onRenderFail(view: View, message: String, code: Int) = listener.onError()
                    // The view reaches the listener only after it has rendered, so the caller can
                    // add it to a layout straight away.
                    override fun onRenderSuccess(view: View, width: Float, height: Float) = listener.onLoaded(view)
                    override fun onAdDismiss() {}
                })
                // The interaction listener is set before render, so the render result is not
                // missed.
                ad.render()
            }
        })
    }

    companion object {
        const val CODE_ID = "YOUR_NATIVE_CODE_ID"
        private val instance = NativeAdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
