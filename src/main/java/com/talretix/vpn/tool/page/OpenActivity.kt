/*
 * Fills a splash progress bar while the opening interstitial loads, then shows that ad and leaves.
 * A coroutine started in onStart steps the bar from 1 to 100 and waits delayMs between steps. The
 * interstitial status observer cuts delayMs to 20 once an ad is ready, so a quick load ends the
 * wait early. When the ad closes, navigateNext opens MainActivity on a cold start or simply
 * finishes on a hot open.
 */
package com.talretix.vpn.tool.page

import android.os.Bundle
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.talretix.vpn.tool.App
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenActivity : BaseActivity() {
    private var progress = 0
    private var delayMs = 100L
    /**
     * Limits the observer to a single reload of the interstitial.
     */
    private var interPending = true
    /** The one progress loop: a screen started again goes on with it, it starts no second one. */
    private var progressJob: Job? = null

    private fun navigateNext() {
        App.inBackground = true
        val intent = intent
        if (intent == null || !intent.getBooleanExtra("hot_open", false)) {
            navigateTo(MainActivity::class.java)
        } else {
            finish()
        }
    }

    private fun onInterstitialLoaded(status: String?) {
        if (status == "loaded") {
            val current = adManager().loadedAds[AdvUnit.LoadingInter]
            // A loaded status with nothing stored for the unit is retried once, and any other
            // loaded status speeds the bar up; for example, at progress 40 the remaining 59 waits
            // shrink from 5.9 s to about 1.2 s.
            if (current == null && progress < 100 && interPending) {
                adManager().loadInterstitial(AdvUnit.LoadingInter)
                interPending = false
            } else {
                delayMs = 20
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        adManager().loadNativeAd(AdvUnit.HomeNative)
        adManager().loadInterstitial(AdvUnit.LoadingInter)

        val data = adManager().statusLiveData[AdvUnit.LoadingInter]
        data?.observe(this) { state ->
            onInterstitialLoaded(state)
        }
    }

    override fun onStart() {
        super.onStart()

        App.inBackground = false
        // Advances the progress bar until it is full, then shows the interstitial
        if (progressJob == null) progressJob = lifecycleScope.launch {
            while (true) {
                progress += 1
                if (progress > 100 || !isAlive()) break
                findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress

                if (progress < 100) {
                    delay(delayMs)
                }
            }

            if (isAlive()) {
                adManager().showInterstitial(this@OpenActivity, AdvUnit.LoadingInter) { navigateNext() }
            }
        }
    }

    /**
     * Back does nothing, so only the ad callback leaves this screen.
     */
    override fun onBackPressed() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_open
    }
}
