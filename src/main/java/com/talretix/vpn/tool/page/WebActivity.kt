/*
 * Opens a page whose title and address come from the intent extras webTitle and webUrl, with
 * JavaScript turned on. A spinning loading icon stays visible until the WebView client reports
 * that the page has finished. The icon's animation is then cleared and the icon is hidden.
 */
package com.talretix.vpn.tool.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import base.BaseActivity
import com.talretix.vpn.tool.R
import util.UiHelper

class WebActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.loadingIcon)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.loadingIcon)?.startAnimation(UiHelper.rotateAnimation(this))
        findViewById<TextView>(R.id.titleText)?.text = intent?.getStringExtra("webTitle")
        findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        // The client is attached before loadUrl, so onPageFinished also fires for the first page.
        findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<ImageView>(R.id.loadingIcon)?.clearAnimation()
                findViewById<ImageView>(R.id.loadingIcon)?.visibility = View.GONE
            }
        }
        // Without a webUrl extra nothing loads, and the loading icon keeps spinning.
        intent?.getStringExtra("webUrl")?.let { findViewById<WebView>(R.id.webView)?.loadUrl(it) }
    }
}
