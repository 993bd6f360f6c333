/*
 * start saves the task count in UserPrefs, then plays the ad through FullScreenVideoManager with
 * the type "GAME" and the code id as text. The listener updates counters in UserPrefs.
 */
package com.valvazo.chuyu.advert.coral

import android.app.Activity
import app.ads.FullScreenVideoManager
import app.ads.RewardAdListener
import app.prefs.UserPrefs

/**
 * A download ("coral") ad, played through the reward-video manager under its own code id. Each
 * full watch counts one load, and with isClick each download tap counts one success.
 */
class CoralDownload(private val activity: Activity, private val codeId: Int, private val index: Int,
                    private val state: CoralDownloadEnterState) {
    enum class CoralDownloadEnterState { PERSONAL_CENTER, GIFT_PAGE }

    fun start(count: Int, taskId: String? = null, title: String? = null, desc: String? = null, icon: String? = null,
              url: String? = null, isAuto: Boolean = false, isClick: Boolean = false) {
        val prefs = UserPrefs.getInstance()
        prefs.setCoralTaskNum(count)
        // A codeId of 945 is sent as "945"; the extra text is empty.
        FullScreenVideoManager.getInstance().loadRewardVideoWithCodeId(activity, "GAME", "", codeId.toString(), object : RewardAdListener {
            // Counts on every close. onVideoComplete does nothing, so closing is the only event
            // that adds to the load count.
            override fun onAdClose() = prefs.setCoralLoadCount(prefs.coralLoadCount + 1)

            override fun onAdClick() {
                // Without isClick, taps count nothing; with it, two taps add 2.
                if (isClick) prefs.setSuccessCount(prefs.successCount + 1)
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
        })
    }
}
