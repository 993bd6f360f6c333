/*
 * Receives the rendered ad view, or onError if the switch is off, the load fails or the render
 * fails.
 */
package app.module.common.ad

import android.view.View

interface NativeAdListener {
    fun onLoaded(view: View)

    fun onError()
}
