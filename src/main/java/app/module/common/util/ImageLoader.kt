/*
 * A Glide wrapper. Glide ties the request to the context's lifecycle and cancels it when that
 * lifecycle ends.
 */
package app.module.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView) {
        // With no image to show, the layout's placeholder stays.
        if (url.isNullOrEmpty()) return
        Glide.with(context).load(url).into(view)
    }
}
