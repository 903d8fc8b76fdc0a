// Stand-in for the MoEngage core SDK's MoEActivity, opened by the card module's ActionManager for a
// rich landing: shows the page given in the "gcm_webUrl" extra in a WebView.
package com.moe.pushlibrary.activities

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

class MoEActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("gcm_webUrl") ?: "")
    }
}
