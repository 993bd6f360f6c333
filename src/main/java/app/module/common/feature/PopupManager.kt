/*
 * Maps a page key to its popup. Only "popup_mine" has one, shown while indexPopupMine in UserPrefs
 * equals MODE_ON; every other key does nothing.
 */
package app.module.common.feature

import android.app.Activity
import app.core.AdFlags
import app.module.common.ad.InterstitialAdManager
import app.prefs.UserPrefs

/** A page's visit popup: "popup_mine" shows the interstitial while its switch is on. */
class PopupManager {

    fun show(activity: Activity?, key: String) {
        if ("popup_mine" == key && UserPrefs.getInstance().indexPopupMine == AdFlags.MODE_ON) {
            // A null activity is passed on, and InterstitialAdManager then returns without
            // loading.
            InterstitialAdManager.getInstance().show(activity)
        }
    }

    companion object {
        private val instance = PopupManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
