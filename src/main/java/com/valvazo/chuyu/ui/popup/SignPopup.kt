/*
 * Shows today's sign reward in the shared popup_common layout, with a fixed title and button. Both
 * the button and the close icon only dismiss the popup, and no listener is told.
 */
package com.valvazo.chuyu.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvazo.chuyu.R

/** Shows the value of today's sign. */
class SignPopup(context: Context, private val value: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_common

    public override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "签到成功"
        findViewById<TextView>(R.id.tv_value).text = value
        findViewById<TextView>(R.id.tv_confirm).text = "我知道了"
        findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
