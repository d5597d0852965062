/*
 * Shows the app version and opens the privacy policy or the terms page in WebActivity, passing the
 * title and URL as the webTitle and webUrl extras.
 */
package com.talretix.vpn.tool.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseActivity
import com.talretix.vpn.tool.R

class AboutActivity : BaseActivity() {

    /**
     * Both links go through here, so WebActivity always receives the same two extra keys.
     */
    private fun openWebPage(webTitle: String, webUrl: String) {
        val intent = Intent(this, WebActivity::class.java)
            .putExtra("webTitle", webTitle)
            .putExtra("webUrl", webUrl)
        startActivity(intent)
    }

    private fun openPrivacy(view: View) {
        openWebPage(getString(R.string.privacy_policy), getString(R.string.url_privacy))
    }

    private fun openTerms(view: View) {
        openWebPage(getString(R.string.terms_of_service), getString(R.string.url_terms))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The version is a fixed literal formatted into R.string.version, not read from the
        // package info.
        findViewById<TextView>(R.id.tv_version)?.text = getString(R.string.version, "1.0.1")

        findViewById<TextView>(R.id.tv_privacy)?.setOnClickListener {
            openPrivacy(it)
        }

        findViewById<TextView>(R.id.tv_terms)?.setOnClickListener {
            openTerms(it)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_about
    }
}
