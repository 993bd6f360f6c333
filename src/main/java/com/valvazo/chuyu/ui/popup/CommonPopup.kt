/*
 * Shows a reward dialog whose texts come from the constructor. Button taps go to an optional
 * PrivacyListener. A caller may place one ad view into the fl_ad slot after sizing it with
 * getAdvertWidth; for example, at density 3.0 that width is 840 px, with any fraction truncated.
 */
package com.valvazo.chuyu.ui.popup

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.privacy.PrivacyListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvazo.chuyu.R

/** A reward popup: title, value, one button, and a slot for a native ad. */
class CommonPopup(activity: Activity, private val title: String, private val button: String,
                  private val value: String, private val type: String) : CenterPopupView(activity) {
    private var listener: PrivacyListener? = null
    private var hideClose = false

    override fun getImplLayoutId(): Int = R.layout.popup_common

    fun setPopupListener(listener: PrivacyListener) {
        this.listener = listener
    }

    /**
     * Read only once, in onCreate, so it must be set before the popup is created.
     */
    fun setHideClose(hide: Boolean) {
        hideClose = hide
    }

    public override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_value).text = value
        findViewById<TextView>(R.id.tv_confirm).text = button
        // Confirm does not dismiss the popup; the listener decides what happens next.
        findViewById<View>(R.id.tv_confirm).setOnClickListener { listener?.onConfirm() }
        findViewById<View>(R.id.iv_close).visibility = if (hideClose) View.GONE else View.VISIBLE
        findViewById<View>(R.id.iv_close).setOnClickListener {
            // Dismisses before calling onClose, so the listener sees a popup that is already
            // closing.
            dismiss()
            listener?.onClose()
        }
    }

    /** The ad slot's width in pixels: the popup's 280dp. */
    fun getAdvertWidth(): Int = (280 * resources.displayMetrics.density).toInt()

    fun showAdView(view: View) {
        val container = findViewById<FrameLayout>(R.id.fl_ad)
        // Removing the old views first keeps at most one ad in the slot when a new one is shown.
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
    }

    fun hideAdView() {
        // Only hides the slot; the last ad view stays inside it.
        findViewById<View>(R.id.fl_ad).visibility = View.GONE
    }
}
