/*
 * Opens the gift URL from the server's config in H5Activity. Until AppConfig.load succeeds, the
 * URL is the empty default.
 */
package app.module.common.feature

import android.app.Activity
import app.module.common.util.AppConfig
import com.valvazo.chuyu.ui.gift.H5Activity

/** Opens the gift page. */
class GiftManager {

    fun open(activity: Activity) {
        H5Activity.open(activity, AppConfig.getConfig().gift_url, "领礼物")
    }

    companion object {
        private val instance = GiftManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
