package app.module.common.feature

import android.app.Activity
import android.content.Intent
import app.module.common.util.AppConfig
import com.valvazo.chuyu.ui.gift.H5Activity

/** Opens the gift page. */
class GiftManager {

    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, H5Activity::class.java)
            .putExtra("money", AppConfig.getConfig().gift_url).putExtra("title", "领礼物"))
    }

    companion object {
        private val instance = GiftManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
