/*
 * One shared popup controller. show resets both callbacks, builds and shows a CommonPopup that
 * can't be dismissed by back or outside taps, and returns itself so the caller can chain onReward
 * and onDismiss. Confirm plays a reward video, and when the video closes it adds one to superCount
 * and runs the reward.
 */
package com.valvazo.chuyu.advert.popup

import android.app.Activity
import app.ads.FullScreenVideoManager
import app.ads.RewardAdListener
import app.core.privacy.PrivacyListener
import app.prefs.UserPrefs
import com.lxj.xpopup.XPopup
import com.valvazo.chuyu.ui.popup.CommonPopup

/** The super-double popup: confirm plays a reward video and pays after it; close runs onDismiss. */
class SuperDoubleManger {
    enum class EnterState { DAY_WATCH_VIDEO }

    private var popup: CommonPopup? = null
    private var reward: () -> Unit = {}
    private var dismiss: () -> Unit = {}

    fun show(activity: Activity, point: String, extra: String, state: EnterState): SuperDoubleManger {
        // Reset first so callbacks from an earlier show don't fire for this one. Callbacks must
        // therefore be set after show, as in show(...).onReward { }.
        reward = {}
        dismiss = {}
        val popup = CommonPopup(activity, "超级翻倍", "看视频翻倍领取", point + "金币", "0")
        popup.setPopupListener(object : PrivacyListener {
            override fun onConfirm() {
                // The popup closes before the video loads.
                popup.dismiss()
                FullScreenVideoManager.getInstance().loadRewardVideo(activity, "TASK", extra, object : RewardAdListener {
                    // onAdClose is the only callback acted on, so the reward runs whenever the
                    // video closes.
                    override fun onAdClose() {
                        UserPrefs.getInstance().setSuperCount(UserPrefs.getInstance().superCount + 1)
                        // Runs whatever reward is set when the video closes, not what was set when
                        // confirm was tapped.
                        reward()
                    }

                    override fun onAdClick() {}
                    override fun onVideoComplete() {}
                    override fun onVideoError() {}
                })
            }

            // Only close runs dismiss; confirm leads to the reward path instead.
            override fun onClose() = dismiss()
        })
        XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
        // Kept only for isShowing; a second show replaces it.
        this.popup = popup
        return this
    }

    fun onReward(block: () -> Unit) {
        reward = block
    }

    fun onDismiss(block: () -> Unit) {
        dismiss = block
    }

    /**
     * False before any show.
     */
    fun isShowing(): Boolean = popup?.isShow() == true

    companion object {
        val instance = SuperDoubleManger()
    }
}
