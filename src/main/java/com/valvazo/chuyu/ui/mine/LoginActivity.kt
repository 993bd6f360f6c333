/*
 * Sends the trimmed phone number to the server. On an accepted answer, it stores the login through
 * UserPrefs and closes the screen.
 */
package com.valvazo.chuyu.ui.mine

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.events.ToastUtils
import app.prefs.ApiClient
import app.prefs.UserPrefs
import com.valvazo.chuyu.R
import com.valvazo.chuyu.bean.LoginBean
import lib.net.callback.DataCallback

/** Logs in by phone through the server. */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<android.view.View>(R.id.tv_login).setOnClickListener { login() }
    }

    private fun login() {
        // No check happens here: an empty number still goes to the server, and its refusal message
        // is shown.
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        ApiClient.getInstance().login(phone, object : DataCallback<LoginBean>() {
            override fun onSuccess(bean: LoginBean) {
                // A refused answer returns here without saving, so only a status of true changes
                // the login state.
                if (!bean.isStatus) {
                    ToastUtils.show(this@LoginActivity, bean.message)
                    return
                }
                val data = bean.data
                UserPrefs.getInstance().saveLoginSuccess(this@LoginActivity, data.des, data.token, data, "phone", data.user_id)
                finish()
            }

            override fun onFailure(code: Int, message: String) = ToastUtils.show(this@LoginActivity, message)
        })
    }
}
