/*
 * Exercises connect and disconnect from the main screen through AppHost, with the clock moved by
 * hand. Each test starts 12 s after launch, past the open screen, so main is the main screen. The
 * state property reads the store's VpnState, while ServiceBinder.state is the tunnel service's own
 * state. A connect goes IDLE → LIGHTING → BURNED and a disconnect goes BURNED → PUTTING_OUT →
 * IDLE, each passing through the report screen.
 */
package com.talretix.vpn.tool.page

import ads.AdManager
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.vpn.ui.VpnStore
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.PrivateDatabase
import com.google.android.gms.ads.nativead.NativeAdView
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import com.talretix.vpn.tool.vpn.VpnState
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import service.ServiceBinder

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private lateinit var host: AppHost
    private lateinit var main: Activity
    private val state get() = VpnStore.Companion.getStore().state.value
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun str(id: Int) = host.app.getString(id)

    @Before
    fun start() {
        host = AppHost().start()
        host.advance(12_000)
        main = host.top
    }

    @Test
    fun mainScreenShowsSelectedServerNotConnectedAndHomeAd() {
        assertEquals(R.mipmap.flag_auto, shadowOf(main.findViewById<ImageView>(R.id.flagImage).drawable).createdFromResId)
        assertEquals("Auto", text(R.id.locationText))
        assertNull(host.find("vipBadge"))
        assertNotNull(host.find("powerButton"))
        assertEquals(str(R.string.not_connected), text(R.id.statusText))
        val frame = main.findViewById<FrameLayout>(R.id.adFrame)
        val ad = frame.getChildAt(0) as NativeAdView
        assertEquals("stub-home-native", (ad.headlineView as TextView).text)
        // A hot open loads a new home ad, which is bound when the main screen is back.
        host.background(5_000)
        // 12 s takes the open screen back to the same main screen.
        host.advance(12_000)
        assertTrue(host.top === main && frame.childCount == 1)
        assertNotSame(ad, frame.getChildAt(0) as NativeAdView)
    }

    @Test
    fun connectAsksPermissionWaitsForAdThenReportsAndBurns() {
        // With no active network the tap starts nothing: 2.1 s later both states are still idle.
        offline {
            host.click("powerButton")
            host.advance(2_100)
            assertTrue(state == VpnState.IDLE && ServiceBinder.state == State.Idle)
        }
        // A non-null prepare intent means permission must be asked; the host declines the request,
        // so the app shows a denial toast and stays IDLE.
        ShadowVpnService.setPrepareResult(Intent("ask"))
        host.click("powerButton")
        assertEquals(str(R.string.vpn_permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(VpnState.IDLE, state)
        ShadowVpnService.setPrepareResult(null)
        val start = now
        host.click("powerButton")
        assertEquals(VpnState.LIGHTING, state)
        assertEquals(str(R.string.connecting), text(R.id.statusText))
        assertNotNull(main.findViewById<View>(R.id.powerIcon).animation)
        // A tap on the server card while LIGHTING does not hold up the connect, which still lands
        // 2.0–2.2 s after the power tap.
        host.click("switchCard")
        // until checks every 50 ms, so the time it returns can be one step late; hence the range
        // up to 2.2 s.
        assertTrue(until(State.Connected) - start in 2_000..2_200)
        // The automatic entry connects to a random free server; the interstitial is shown, then the report.
        assertTrue(PrivateDatabase.profileDao.getById(1)!!.host in listOf("127.0.0.2", "127.0.0.3", "127.0.0.4"))
        assertEquals(State.Connected, ServiceBinder.state)
        // The connect interstitial was shown, so it is no longer among the loaded ads.
        assertNull(AdManager.companion.getManager().loadedAds[AdvUnit.CoInter])
        assertEquals(str(R.string.connected), host.top.findViewById<TextView>(R.id.tv_status).text)
        // Main's uptime counter ticks each second while the report covers it.
        assertEquals("00:00:01", text(R.id.uptimeText))
        host.advance(1_000)
        assertEquals("00:00:02", text(R.id.uptimeText))
        host.back()
        // After the report closes, the store is BURNED and main shows its connected layout.
        assertEquals(VpnState.BURNED, state)
        assertEquals(str(R.string.connected), text(R.id.statusText))
        assertNotNull(host.find("connectedLayout"))
        assertEquals("0Mb", text(R.id.downloadTotalText))
        host.advance(600)
        // 600 ms later the traffic figures are rewritten in byte units, replacing "0Mb".
        assertEquals(listOf("0 B", "0 B/s", "0 B", "0 B/s"), traffic())
    }

    @Test
    fun disconnectWaitsThenReportsAndResets() {
        host.click("powerButton")
        host.advance(2_100)
        host.back()
        // cancelButton dismisses the offer shown after a connect, then 1 s passes before the
        // disconnect.
        host.click("cancelButton")
        host.advance(1_000)
        offline {
            host.click("powerButton")
            assertEquals(str(R.string.disconnecting), text(R.id.statusText))
            host.advance(2_100)
            // Offline the disconnect is not carried out: the store goes back to BURNED and the
            // tunnel stays connected.
            assertTrue(state == VpnState.BURNED && ServiceBinder.state == State.Connected)
        }
        val start = now
        host.click("powerButton")
        assertEquals(VpnState.PUTTING_OUT, state)
        assertTrue(until(State.Stopped) - start in 2_000..2_200)
        // The disconnect interstitial was shown, so its loaded ad is gone.
        assertNull(AdManager.companion.getManager().loadedAds[AdvUnit.DiscoInter])
        assertEquals(str(R.string.disconnected), host.top.findViewById<TextView>(R.id.tv_status).text)
        host.back()
        host.advance(600)
        assertEquals(VpnState.IDLE, state)
        assertEquals(str(R.string.not_connected), text(R.id.statusText))
        // The reset values use "0Mb" and "0 kb/s", not the byte units shown while connected.
        assertEquals(listOf("00:00:00", "0Mb", "0 kb/s", "0Mb", "0 kb/s"), listOf(text(R.id.uptimeText)) + traffic())
    }

    @Test
    fun backClosesOpenDrawer() {
        host.click("menuButton")
        host.advance(1_000)
        // find returns only shown views, so the open drawer hides the ad frame.
        assertNull(host.find("adFrame"))
        host.back()
        host.advance(1_000)
        assertTrue(host.top === main && host.find("aboutButton") == null)
        assertNotNull(host.find("adFrame"))
    }

    private fun offline(block: () -> Unit) {
        val cm = host.app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        block()
        shadowOf(cm).setActiveNetworkInfo(network)
    }

    private val now get() = SystemClock.elapsedRealtime()

    /** Runs the app until the VPN service reports [s]; the clock then. */
    private fun until(s: State): Long {
        // The 20 s cap stops the loop when the state never comes; the clock is returned either
        // way.
        val end = now + 20_000
        while (ServiceBinder.state != s && now < end) host.advance(50)
        return now
    }

    private fun traffic() = listOf(R.id.downloadTotalText, R.id.downloadSpeedText, R.id.uploadTotalText, R.id.uploadSpeedText).map(::text)
}
