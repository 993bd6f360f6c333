package app.module.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }
}
