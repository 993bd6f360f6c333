/*
 * Detects double taps with one shared timestamp, used through the companion's single instance.
 */
package com.valvazo.chuyu.utils

import android.os.SystemClock

class DoubleClickUtils {
    /**
     * Starting at minus the interval means the first tap never counts as double, since
     * elapsedRealtime is at least 0.
     */
    private var lastClick = -INTERVAL

    /** True when this tap comes within 500 ms of the one before; each tap is recorded. */
    fun isDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val double = now - lastClick in 0 until INTERVAL
        lastClick = now
        return double
    }

    companion object {
        const val INTERVAL = 500L
        val instance = DoubleClickUtils()
    }
}
