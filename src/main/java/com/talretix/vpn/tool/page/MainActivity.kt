/*
 * Runs the main VPN screen. It binds a traffic monitor that reports totals and speeds, and it
 * observes the VPN model's state to redraw the power button and status text. Connecting and
 * disconnecting go through lightFire and putoutFire, which wait for an interstitial before calling
 * VpnManager. Service callbacks in onConnectionStateChanged start and stop the uptime timer, show
 * the interstitial and open the report screen, whose result comes back through
 * serviceResultLauncher. A rewarded resume sets autoConnect and stops the VPN, so the Stopped
 * branch reconnects using a VIP server from refreshVpnInfo(true).
 */
package com.talretix.vpn.tool.page

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.format.Formatter
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.ViewIds
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import com.talretix.vpn.tool.vpn.VpnInfo
import com.talretix.vpn.tool.vpn.VpnState
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.nativead.NativeAdView
import contract.VpnPermissionContract
import ui.dialog.VipDialog
import ui.dialog.WaitingDialog
import ui.dialog.WatchVideoTipsDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.DrawerStateListener
import logging.AppLogs
import manager.VpnManager
import service.ServiceBinder
import service.TrafficMonitor
import service.TrafficStats
import service.VpnServiceBinder
import service.VpnServiceListener
import extensions.showDialog
import util.ToastHelper
import util.UiHelper
import kotlin.system.exitProcess

class MainActivity : BaseActivity(), VpnServiceListener {

    /**
     * Delivers stats to updateTraffic once bound to this listener; onStart sets its interval to
     * 600 ms and onStop sets it to 0.
     */
    private val trafficMonitor = TrafficMonitor(true)
    /**
     * Set only by RewardCallback on a rewarded resume, and read once in the Stopped branch. That
     * branch clears it before reconnecting, so a later stop does not reconnect again.
     */
    private var autoConnect = false
    /**
     * Created lazily by startTimer and set back to null by stopTimer, so each connection starts
     * from a new timer.
     */
    private var timer: CountDownTimer? = null
    /**
     * Holds elapsed connected milliseconds, not a clock time. It is reset to 0 on Connected, and
     * UptimeTimer adds 1000 per tick, so after three ticks it holds 3000.
     */
    private var startTime: Long = 0
    /**
     * The server last shown by refreshVpnInfo. lightFire connects with its ipAddress, and its vip
     * flag decides whether dialogs and interstitials are skipped.
     */
    private var vpnInfo: VpnInfo? = null

    override fun getLayoutResId(): Int = R.layout.activity_main

    private val vpnPermissionLauncher =
        registerForActivityResult(VpnPermissionContract()) { granted ->
            if (granted) {
                ToastHelper.showResource(R.string.vpn_permission_denied)
            } else {
                lightFire()
            }
        }

    /**
     * Receives results from SwitchActivity and ReportActivity; the two result codes are checked
     * independently.
     */
    private val serviceResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 170) {
                if (vpnModel().isBurned()) {
                    putoutFire()
                } else {
                    refreshVpnInfo(false)
                    vpnPermissionLauncher.launch(null)
                }
            }

            // Code 187 carries a "connected" extra that sets the state directly. When connected on
            // a non-VIP server, it offers a reward ad whose confirm path runs waitingAndShowReward
            // with resume set.
            if (result.resultCode == 187) {
                val connected = result.data?.extras?.getBoolean("connected") ?: false
                vpnModel().state.value = if (connected) VpnState.BURNED else VpnState.IDLE
                if (!connected) {
                    refreshVpnInfo(false)
                } else {
                    if (vpnInfo?.vip != true) {
                        adManager().loadRewardAd(AdvUnit.UpReword)
                        WatchVideoTipsDialog(
                            {},
                            { waitingAndShowReward(true) }
                        ).also { it.showDialog(supportFragmentManager) }
                    }
                }
            }
        }

    override fun attachService() = ServiceBinder.attach(this)

    /** Re-binds the traffic monitor. */
    override fun rebind() {
        trafficMonitor.unbind(this)
        trafficMonitor.bind(this, this)
    }

    override fun onServiceConnected(service: VpnServiceBinder) {}

    /**
     * Ignores profileId and resets the uptime and all four traffic labels to zero text.
     */
    override fun updateUptime(profileId: Long) {
        findViewById<TextView>(ViewIds.uptimeText)?.text = "00:00:00"
        findViewById<TextView>(ViewIds.downloadTotalText)?.text = "0Mb"
        findViewById<TextView>(ViewIds.downloadSpeedText)?.text = "0 kb/s"
        findViewById<TextView>(ViewIds.uploadTotalText)?.text = "0Mb"
        findViewById<TextView>(ViewIds.uploadSpeedText)?.text = "0 kb/s"
    }

    /**
     * Sizes are made readable by Formatter.formatFileSize, and the speeds are then wrapped in the
     * R.string.speed template.
     */
    override fun updateTraffic(profileId: Long, stats: TrafficStats) {
        findViewById<TextView>(ViewIds.downloadTotalText)?.text = Formatter.formatFileSize(this, stats.downloaded)
        findViewById<TextView>(ViewIds.downloadSpeedText)?.text = getString(R.string.speed, Formatter.formatFileSize(this, stats.downloadSpeed))
        findViewById<TextView>(ViewIds.uploadTotalText)?.text = Formatter.formatFileSize(this, stats.uploaded)
        findViewById<TextView>(ViewIds.uploadSpeedText)?.text = getString(R.string.speed, Formatter.formatFileSize(this, stats.uploadSpeed))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Binding comes first so traffic updates can reach the labels. The observers are added
        // after the server info is drawn.
        trafficMonitor.bind(this, this)
        refreshVpnInfo(false)
        dataObserve()
        setupClickListeners()
    }

    /** Shows the flag, name and VIP badge of the current server info. */
    private fun refreshVpnInfo(connected: Boolean) {
        // With connected true, the VIP server from pickVip is used, as in the reward reconnect.
        // Otherwise the saved selection is used. A null vpnInfo passes a null flag and name to the
        // views.
        vpnInfo = if (connected) vpnModel().pickVip() else vpnModel().findSelected()
        findViewById<ImageView>(ViewIds.flagImage)?.setImageResource(UiHelper.flagResource(this, vpnInfo?.locFlag))
        findViewById<TextView>(ViewIds.locationText)?.text = vpnInfo?.locName
        findViewById<ImageView>(ViewIds.vipBadge)?.visibility =
            if (vpnInfo?.vip == true) View.VISIBLE else View.GONE
    }

    /** Waits up to 10 seconds for the reward ad to load, then shows it. */
    private fun waitingAndShowReward(resume: Boolean) {
        // Polls every 500 ms after an initial 500 ms wait, stopping at 10 s or once the reward
        // unit reports loaded. For example, an ad loaded at 1.2 s ends the loop at the 1.5 s
        // check. showRewardAd is then called if online, whether or not loading finished.
        lifecycleScope.launch {
            adManager().loadRewardAd(AdvUnit.UpReword)
            val dialog = WaitingDialog()
            dialog.showDialog(supportFragmentManager)

            val start = SystemClock.elapsedRealtime()
            delay(500)
            while (SystemClock.elapsedRealtime() - start < 10_000L &&
                adManager().statusLiveData[AdvUnit.UpReword]?.value != LISTENER_LOADED
            ) {
                delay(500)
            }

            dialog.dismiss()
            if (isOnline()) {
                adManager().showRewardAd(this@MainActivity, AdvUnit.UpReword,
                    RewardCallback(resume, this@MainActivity))
            }
        }
    }

    /** Observes the VPN state and the home native ad status. */
    private fun dataObserve() {
        // Only IDLE shows the unconnected button image. LIGHTING, BURNED and PUTTING_OUT all show
        // the connected one.
        vpnModel().state.observe(this) { state ->
            findViewById<ImageView>(ViewIds.powerButton)?.setImageResource(
                if (state == VpnState.IDLE) R.mipmap.ic_home_uncon else R.mipmap.ic_home_con
            )
            // LIGHTING and PUTTING_OUT spin the icon. BURNED stops the spin and shows the
            // connected stats layout. Every other state hides that layout with INVISIBLE, which
            // keeps its space in the layout.
            when (state) {
                VpnState.LIGHTING -> {
                    findViewById<ImageView>(ViewIds.powerIcon)?.setImageResource(R.mipmap.ic_rotate)
                    findViewById<ImageView>(ViewIds.powerIcon)?.startAnimation(UiHelper.rotateAnimation(this))
                    findViewById<TextView>(ViewIds.statusText)?.setText(R.string.connecting)
                }
                VpnState.BURNED -> {
                    findViewById<ConstraintLayout>(ViewIds.connectedLayout)?.visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.statusHint)?.visibility = View.GONE
                    findViewById<ImageView>(ViewIds.powerIcon)?.clearAnimation()
                    findViewById<ImageView>(ViewIds.powerIcon)?.setImageResource(R.mipmap.ic_switch_white)
                    findViewById<TextView>(ViewIds.statusText)?.setText(R.string.connected)
                }
                VpnState.PUTTING_OUT -> {
                    findViewById<ImageView>(ViewIds.powerIcon)?.setImageResource(R.mipmap.ic_rotate)
                    findViewById<ImageView>(ViewIds.powerIcon)?.startAnimation(UiHelper.rotateAnimation(this))
                    findViewById<TextView>(ViewIds.statusText)?.setText(R.string.disconnecting)
                }
                else -> {
                    findViewById<ConstraintLayout>(ViewIds.connectedLayout)?.visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.statusHint)?.visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.powerIcon)?.clearAnimation()
                    findViewById<ImageView>(ViewIds.powerIcon)?.setImageResource(R.mipmap.ic_switch)
                    findViewById<TextView>(ViewIds.statusText)?.setText(R.string.not_connected)
                }
            }
        }

        // Registers only if the status map has an entry for HomeNative. A "loaded" status binds
        // the ad after 200 ms if still online. A "clicked" status clears the frame and loads a
        // fresh ad, whose own "loaded" status binds it again.
        adManager().statusLiveData.get(AdvUnit.HomeNative)?.observe(this) { status ->
            when (status) {
                LISTENER_LOADED -> {
                    // Short delay before binding the native ad.
                    lifecycleScope.launch {
                        delay(200)
                        if (isOnline()) {
                            // Inflated without a parent; bindNativeAd places the view into the ad
                            // frame.
                            val adView = layoutInflater.inflate(R.layout.native_ad_small, null, false) as NativeAdView
                            adManager().bindNativeAd(AdvUnit.HomeNative, adView, findViewById(ViewIds.adFrame))
                        }
                    }
                }
                LISTENER_CLICKED -> {
                    findViewById<FrameLayout>(ViewIds.adFrame)?.removeAllViews()
                    adManager().loadNativeAd(AdvUnit.HomeNative)
                }
            }
        }
    }

    private fun setupClickListeners() {
        findViewById<DrawerLayout>(ViewIds.drawerLayout)?.addDrawerListener(DrawerStateListener(this))

        findViewById<ImageView>(ViewIds.menuButton)?.setOnClickListener {
            findViewById<DrawerLayout>(ViewIds.drawerLayout)?.openDrawer(GravityCompat.START)
        }

        findViewById<TextView>(ViewIds.aboutButton)?.setOnClickListener {
            findViewById<DrawerLayout>(ViewIds.drawerLayout)?.closeDrawers()
            openPage(AboutActivity::class.java)
        }

        findViewById<TextView>(ViewIds.drawerItemOne)?.setOnClickListener {
            findViewById<DrawerLayout>(ViewIds.drawerLayout)?.closeDrawers()
            shareApp()
        }

        findViewById<TextView>(ViewIds.drawerItemTwo)?.setOnClickListener {
            findViewById<DrawerLayout>(ViewIds.drawerLayout)?.closeDrawers()
            rateApp()
        }

        findViewById<CardView>(ViewIds.switchCard)?.setOnClickListener {
            // Launched for a result so that code 170 from SwitchActivity is handled in
            // serviceResultLauncher.
            serviceResultLauncher.launch(Intent(this, SwitchActivity::class.java))
        }

        findViewById<ImageView>(ViewIds.powerButton)?.setOnClickListener {
            // A connected model is disconnected. Otherwise a VIP server goes through VipDialog,
            // and any other server goes straight to the permission request.
            if (vpnModel().isBurned()) {
                putoutFire()
            } else {
                // For a VIP server, closing the dialog switches to the automatic entry (id 0) and
                // connects with it, while unlocking offers the reward ad instead.
                if (vpnInfo?.vip == true) {
                    adManager().loadRewardAd(AdvUnit.UpReword)
                    VipDialog(
                        {
                            vpnModel().saveSelectedId(0)
                            refreshVpnInfo(false)
                            vpnPermissionLauncher.launch(null)
                        },
                        { waitingAndShowReward(false) }
                    ).also { it.showDialog(supportFragmentManager) }
                } else {
                    vpnPermissionLauncher.launch(null)
                }
            }
        }
    }

    /** Waits for the connect interstitial, then starts the VPN with the selected or auto-selected server. */
    private fun lightFire() {
        // LIGHTING is set before waiting, so the observer starts the spinner at once. The connect
        // interstitial and native ad load during the wait.
        vpnModel().setState(VpnState.LIGHTING)
        adManager().loadInterstitial(AdvUnit.CoInter)
        adManager().loadNativeAd(AdvUnit.CoNative)
        lifecycleScope.launch {
            val start = SystemClock.elapsedRealtime()

            // At least 2 s always passes first. After that, the wait ends when 10 s have passed,
            // the server is VIP, or CoInter reports loaded. For example, CoInter loaded at 3.1 s
            // is seen at the 3.5 s check. A VIP server stops waiting at the first check at or
            // after 2 s.
            val ready = {
                SystemClock.elapsedRealtime() - start >= 2_000L &&
                        ((SystemClock.elapsedRealtime() - start >= 10_000L) ||
                                vpnInfo?.vip == true || LISTENER_LOADED == adManager().statusLiveData[AdvUnit.CoInter]?.value)
            }
            while (!ready()) delay(500)

            if (isOnline()) {
                var info = vpnInfo
                // If no server is shown, or it has no address, a random free server is used
                // instead.
                if (info?.ipAddress.isNullOrEmpty()) {
                    info = vpnModel().pickRandomFree()
                    AppLogs.logger.log("~~~auto select:$info~~~")
                }
                // isOnline is checked again before building profile id 1 from the server's name
                // and address. VpnManager then starts it. Any missing piece returns the state to
                // IDLE.
                if (info != null && !info.ipAddress.isNullOrEmpty() && isOnline()) {
                    val profile = Profile(1, info.locName, info.ipAddress ?: "")
                    PrivateDatabase.profileDao.create(profile)
                    VpnManager.setProfile(profile.id)
                    VpnManager.start()
                } else {
                    vpnModel().setState(VpnState.IDLE)
                }
            } else {
                vpnModel().setState(VpnState.IDLE)
            }
        }
    }

    /** Waits for the disconnect interstitial, then stops the VPN. */
    private fun putoutFire() {
        // Follows the same pattern as lightFire: at least 2 s, at most 8 s, or sooner if
        // DiscoInter loads. There is no VIP shortcut. When offline, the VPN is left running and
        // the state goes back to BURNED.
        vpnModel().setState(VpnState.PUTTING_OUT)
        adManager().loadInterstitial(AdvUnit.DiscoInter)
        adManager().loadNativeAd(AdvUnit.DiscoNative)
        lifecycleScope.launch {
            val start = SystemClock.elapsedRealtime()
            val ready = {
                SystemClock.elapsedRealtime() - start  >= 2_000L &&
                        ((SystemClock.elapsedRealtime() - start  >= 8_000L) ||
                                LISTENER_LOADED == adManager().statusLiveData[AdvUnit.DiscoInter]?.value)
            }
            while (!ready()) delay(500)
            if (isOnline()) {
                VpnManager.stop()
            } else {
                vpnModel().setState(VpnState.BURNED)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is swallowed, and only while vpnModel reports connecting. Every other
        // event goes to the normal dispatch.
        if (ev?.action == MotionEvent.ACTION_DOWN && vpnModel().isConnecting()) {
            // Ignore touch events
            return true
        }
        // Allow touch events to propagate for other views
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Any message from the service is shown as a toast before the state is handled.
     */
    override fun onConnectionStateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        if (msg != null) ToastHelper.showText(msg)
        when (state) {
            // Uptime restarts from zero on each connect. The report opens only while the model
            // reports connecting: after CoInter for non-VIP servers, and at once for VIP ones.
            BaseService.State.Connected -> {
                startTime = 0
                startTimer()

                if(vpnModel().isConnecting()) {
                    if(vpnInfo?.vip != true)
                        adManager().showInterstitial(this, AdvUnit.CoInter) { openReport(true) }
                    else openReport(true)
                }
            }
            BaseService.State.Stopped -> {
                // The timer is dropped on every stop. The DiscoInter then report path runs only
                // while the model reports connecting. A pending autoConnect reconnects with a VIP
                // server.
                stopTimer()

                if(vpnModel().isConnecting())
                    adManager().showInterstitial(this, AdvUnit.DiscoInter) { openReport(false) }

                if (autoConnect) {
                    autoConnect = false
                    refreshVpnInfo(true)
                    lightFire()
                }
            }
            else -> {}
        }
    }

    private fun openReport(connected: Boolean) {
        // ReportActivity's result comes back as code 187 with the same "connected" extra.
        serviceResultLauncher.launch(Intent(this, ReportActivity::class.java).putExtra("connected", connected))
    }

    private fun startTimer() {
        if (timer == null) {
            // A Long.MAX_VALUE duration with a 1000 ms interval gives a timer that in practice
            // ticks until cancelled. An existing timer is reused rather than replaced.
            timer = UptimeTimer(Long.MAX_VALUE, 1000, this)
        }
        timer?.start()
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(ViewIds.drawerLayout)
        // An open drawer is closed first. Otherwise the VPN is stopped and the process is ended.
        if (drawer?.isDrawerOpen(GravityCompat.START) == true) {
            drawer.closeDrawers()
        } else {
            VpnManager.stop()
            // Use exitProcess to ensure the application process is fully terminated.
            exitProcess(0)
        }
    }

    override fun onDestroy() {
        stopTimer()
        trafficMonitor.unbind(this)
        findViewById<FrameLayout>(ViewIds.adFrame)?.removeAllViews() // Clear ad bindings
        // The VPN is stopped here as well, so closing the screen also disconnects.
        VpnManager.stop()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        trafficMonitor.setInterval(600L)
        adManager().loadNativeAd(AdvUnit.HomeNative)
        // The connect interstitial is preloaded only while the model is idle.
        if(vpnModel().isIdle()) adManager().loadInterstitial(AdvUnit.CoInter)
    }

    override fun onStop() {
        trafficMonitor.setInterval(0)
        super.onStop()
    }

    /** Shows the elapsed connection time. */
    internal class UptimeUpdater(private val activity: MainActivity) : Runnable {
        override fun run() {
            // Formats the accumulated startTime milliseconds through UiHelper into the uptime
            // label.
            activity.findViewById<TextView>(ViewIds.uptimeText).text =
                UiHelper.formatUptime(activity, activity.startTime)
        }
    }

    /** Adds the interval to the uptime on every tick and shows it. */
    internal class UptimeTimer(millis: Long, private val interval: Long, private val activity: MainActivity) :
        CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Adds the fixed interval rather than using millisUntilFinished, so uptime equals
            // ticks × 1000 ms.
            activity.startTime += interval
            UptimeUpdater(activity).run()
        }

        override fun onFinish() {}
    }

    /**
     * Runs after the reward ad with whether the reward counts. While connected (resume) the VPN is
     * stopped so that the Stopped branch reconnects to a VIP server; while idle the VPN permission
     * is asked for, which connects to the saved server.
     */
    internal class RewardCallback(private val resume: Boolean, private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(rewarded: Boolean) {
            // Nothing happens when the reward was not earned.
            if (!rewarded) return
            if (resume) {
                activity.autoConnect = true
                VpnManager.stop()
            } else {
                activity.vpnPermissionLauncher.launch(null)
            }
        }
    }

    companion object {
        /**
         * Compared against the string values in adManager's statusLiveData for each ad unit.
         */
        private const val LISTENER_LOADED = "loaded"
        private const val LISTENER_CLICKED = "clicked"
    }
}
