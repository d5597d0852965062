/*
 * Shows the connection result and returns it to the caller. The connected extra chooses the status
 * image, the text and the native ad unit, and it starts a reward ad load only when true. A status
 * observer binds the native ad into frame_ad when it has loaded, and clears and reloads the ad
 * after a click. Both back and the close icon return result code 187 with connected in the intent.
 */
package com.talretix.vpn.tool.page

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import base.BaseActivity
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import com.google.android.gms.ads.nativead.NativeAdView

class ReportActivity : BaseActivity() {
    private var connected = false

    private fun finishWithResult() {
        setResult(187, intent.putExtra("connected", connected))
        finish()
    }

    private fun observeNativeAd() {
        val unit = if (connected) AdvUnit.CoNative else AdvUnit.DiscoNative
        val data = adManager().statusLiveData[unit]
        data?.observe(this) { state ->
            onNativeAdState(unit, state)
        }
    }

    private fun onNativeAdState(unit: AdvUnit, state: String?) {
        if (state == "loaded") {
            // Inflation runs in a coroutine and is skipped if the screen is no longer alive.
            lifecycleScope.launch {
                if (isAlive()) {
                    val native = layoutInflater
                        .inflate(R.layout.native_ad_big, null, false) as NativeAdView
                    adManager().bindNativeAd(unit, native, findViewById(R.id.frame_ad))
                }
            }
        } else if (state == "clicked") {
            // Clearing before the reload keeps the clicked ad from staying on screen while the
            // next one loads.
            findViewById<FrameLayout>(R.id.frame_ad)?.removeAllViews()
            adManager().loadNativeAd(unit)
        }
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        // Drops the ad views before the activity is torn down.
        findViewById<FrameLayout>(R.id.frame_ad)?.removeAllViews()
        super.onDestroy()
    }

    private fun onCloseClicked(view: View) {
        finishWithResult()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val intent = intent
        // A missing intent or a missing extra counts as disconnected.
        connected = intent != null && intent.getBooleanExtra("connected", false)
        if (connected) {
            adManager().loadRewardAd(AdvUnit.UpReword)
        }

        findViewById<ImageView>(R.id.iv_status)?.setImageResource(if (connected) R.mipmap.status_burn else R.mipmap.status_idle)
        findViewById<TextView>(R.id.tv_status)?.setText(if (connected) R.string.connected else R.string.disconnected)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onCloseClicked(it)
        }

        observeNativeAd()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_report
    }
}
