/*
 * Lists servers and hands the user's pick back by marking it on the adapter, setting result code
 * 170 and finishing. When vpnModel reports burned, a click on a different server asks first
 * through DisconnectTipsDialog. Otherwise free servers are picked at once, while VIP servers go
 * through VipDialog and a rewarded ad. The reward path shows a waiting dialog while polling the
 * ad's load status, then shows the ad. Only the ad's completion callback selects the server.
 */
package com.talretix.vpn.tool.page

import app.vpn.ui.VpnListAdapter
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import ui.dialog.DisconnectTipsDialog
import ui.dialog.VipDialog
import ui.dialog.WaitingDialog
import extensions.showDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SwitchActivity : BaseActivity() {

    private val adapter: VpnListAdapter by lazy { VpnListAdapter() }

    override fun getLayoutResId(): Int = R.layout.activity_switch

    override fun initViews(savedInstanceState: Bundle?) {
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler?.adapter = adapter
        adapter.setClickListener { id, isVip ->
            if (vpnModel().isBurned()) {
                // Clicking the already selected server while burned does nothing.
                if (id != vpnModel().selectedId) {
                    val dialog = DisconnectTipsDialog { selectAndFinish(id) }
                    dialog.showDialog(this.supportFragmentManager)
                }
            } else {
                if (!isVip) selectAndFinish(id)
                else {
                    adManager().loadRewardAd(AdvUnit.UpReword)
                    // The first callback is empty, and only the second one starts the rewarded ad
                    // flow.
                    VipDialog({}, { waitingAndShowReward(id) }).showDialog(this.supportFragmentManager)
                }
            }
        }
    }

    /**
     * Marks the id on the adapter before finishing, so the caller sees result code 170 only after
     * a choice is made.
     */
    private fun selectAndFinish(selectedId: Int) {
        adapter.setSelectedId(selectedId)
        setResult(170)
        finish()
    }

    private fun waitingAndShowReward(selectedId: Int) {
        lifecycleScope.launch {
            adManager().loadRewardAd(AdvUnit.UpReword)
            val waiting = WaitingDialog()
            waiting.showDialog(supportFragmentManager)

            // Poll every 500 ms, for at most 10 seconds, until the reward ad is loaded
            val start = SystemClock.elapsedRealtime()
            // The first check runs after 500 ms, so a status that never turns loaded gives about
            // 20 checks before the 10 second limit.
            delay(500L)
            while (true) {
                val elapsed = SystemClock.elapsedRealtime() - start
                val status = adManager().statusLiveData[AdvUnit.UpReword]?.value
                // The loop exits on timeout even if the ad never loads; whether anything is then
                // shown depends only on isOnline().
                if (elapsed >= 10000L || status == "loaded") break
                delay(500L)
            }

            waiting.dismiss()
            // When offline, the waiting dialog just closes and no server is chosen.
            if (isOnline()) {
                adManager().showRewardAd(this@SwitchActivity, AdvUnit.UpReword) { selectAndFinish(selectedId) }
            }
        }
    }
}
