/*
 * Controls and counts the voice red packet. isEnabled reads the server flag, isLimitReached
 * compares the count in UserPrefs with the limit, and start adds one to the count before opening
 * the page.
 */
package app.module.common.feature

import android.app.Activity
import app.module.common.util.AppConfig
import app.prefs.UserPrefs
import com.valvazo.chuyu.ui.gift.H5Activity

/** The voice red packet: switched on by the server's config, limited to a number a day. */
class VoiceRedPacketManager {

    fun isEnabled(): Boolean = AppConfig.getConfig().voice_open

    /**
     * With a limit of 3, counts 0 to 2 allow another use and 3 does not. A limit of 0 blocks every
     * use.
     */
    fun isLimitReached(): Boolean = UserPrefs.getInstance().voiceCount >= UserPrefs.getInstance().voiceLimit

    /** Opens the voice red packet page and counts today's use. */
    fun start(activity: Activity) {
        // start checks neither the switch nor the limit, so callers must check them first.
        UserPrefs.getInstance().setVoiceCount(UserPrefs.getInstance().voiceCount + 1)
        H5Activity.open(activity, AppConfig.getConfig().voice_url, "语音红包")
    }

    companion object {
        private val instance = VoiceRedPacketManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
