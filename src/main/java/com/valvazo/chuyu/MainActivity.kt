/*
 * Hosts the wallet page and routes launch intents. onCreate mounts WalletFragment and starts the
 * config load. Before consent it also shows a privacy popup that back presses and outside taps
 * can't dismiss; confirming starts the SDKs. The "action" extra of the first intent and of every
 * later one is handled once the views exist.
 */
package com.valvazo.chuyu

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.privacy.PrivacyListener
import app.module.common.util.AppConfig
import app.prefs.UserPrefs
import com.lxj.xpopup.XPopup
import com.valvazo.chuyu.ui.gift.H5Activity
import com.valvazo.chuyu.ui.home.PrivacyPopup
import com.valvazo.chuyu.ui.home.WalletFragment

class MainActivity : AppCompatActivity() {

    /**
     * Created with the activity and reused, so actions reach the same fragment that onCreate
     * mounts.
     */
    val walletFragment = WalletFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, walletFragment).commit()
        AppConfig.load()
        if (!UserPrefs.getInstance().isPrivacy()) {
            val popup = PrivacyPopup(this)
            popup.setPopupListener(object : PrivacyListener {
                override fun onConfirm() = ShuaApplication.initSdk()

                // Closing starts nothing, so the SDKs stay off.
                override fun onClose() {}
            })
            XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
        }
    }

    // The page's views exist from here on, which the wallet's actions need.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // When the activity is recreated, for example on rotation, this runs again and replays the
        // current intent's action.
        onAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After setIntent, later getIntent calls return this intent instead of the one that
        // launched the activity.
        setIntent(intent)
        onAction(intent)
    }

    /** "hot" opens the home page; any other action goes to the wallet page. */
    private fun onAction(intent: Intent) {
        // No action extra means nothing happens.
        val action = intent.getStringExtra("action") ?: return
        // "hot" opens the home URL from the config; any other action, such as "sign", is passed to
        // the wallet page.
        if ("hot" == action) openHome() else walletFragment.onAction(action)
    }

    fun openHome() = H5Activity.open(this, AppConfig.getConfig().home_url, "首页")

    fun openGame() = H5Activity.open(this, AppConfig.getConfig().game_url, "游戏")
}
