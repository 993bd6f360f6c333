/*
 * Shows the signed-in user's id and nickname from a serialized Me.DataBean extra, and offers a
 * logout button.
 */
package com.valvazo.chuyu.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.prefs.UserPrefs
import com.valvazo.chuyu.R
import com.valvazo.chuyu.bean.Me

/** Settings: the user's data from the extra "EditPersonalActivity", and logout. */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // A missing extra, or one of another type, gives null: the id line then reads "ID: " alone
        // and the nickname stays empty.
        val me = intent.getSerializableExtra("EditPersonalActivity") as? Me.DataBean
        findViewById<TextView>(R.id.tv_user_id).text = "ID: " + (me?.login_user_id ?: "")
        findViewById<TextView>(R.id.tv_nickname).text = me?.wechat_nick_name
        findViewById<View>(R.id.tv_logout).setOnClickListener {
            // UserPrefs handles the logout and the way back to login; this screen then closes.
            UserPrefs.getInstance().logoutToLoginFromActivity(this)
            finish()
        }
    }
}
