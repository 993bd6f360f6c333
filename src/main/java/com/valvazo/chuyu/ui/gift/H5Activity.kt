/*
 * Shows one web page under a title bar: open() packs the address and title into extras, and
 * onCreate reads them back into the title view and the WebView.
 */
package com.valvazo.chuyu.ui.gift

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valvazo.chuyu.R

/** A web page: the url in the extra "money", its title in "title". */
class H5Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // A missing address extra loads the empty string instead of failing on null.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("money") ?: "")
    }

    companion object {
        fun open(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, H5Activity::class.java).putExtra("money", url).putExtra("title", title))
        }
    }
}
