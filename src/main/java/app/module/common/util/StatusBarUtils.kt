/*
 * Status bar helpers. setTransparent lets content draw under a clear bar, and setStatusBarAlpha
 * later darkens that bar.
 */
package app.module.common.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtils {
    /** Lets the page draw under a transparent status bar. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        // Without this flag the window does not draw the color set in statusBarColor.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN puts content under the bar, and LAYOUT_STABLE keeps the insets steady
        // when system bars show or hide.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Tints the status bar black at the given alpha, 0 to 1. */
    @JvmStatic
    fun setStatusBarAlpha(activity: Activity, alpha: Float) {
        // An alpha of 0.5 gives 127.5, which is truncated to argb(127, 0, 0, 0).
        activity.window.statusBarColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
    }
}
