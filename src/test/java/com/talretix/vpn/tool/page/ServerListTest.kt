/*
 * Drives the server list screen and the VIP unlock flow. start stores a selected server id before
 * launch and waits 12 s to reach the main screen; list opens SwitchActivity from the server card,
 * and tap clicks a row and then settles. A pick from the list hands back result 170, and while
 * connected it first asks for a confirmation to disconnect. VIP servers need the reward ad behind
 * unlockButton, and connectedHost reads the host of profile 1.
 */
package com.talretix.vpn.tool.page

import ads.AdManager
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vpn.ui.VpnStore
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.PrivateDatabase
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import com.talretix.vpn.tool.vpn.VpnState
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.VpnPrefs
import service.ServiceBinder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class ServerListTest {
    private lateinit var host: AppHost
    private val state get() = VpnStore.Companion.getStore().state.value
    private val connectedHost get() = PrivateDatabase.profileDao.getById(1)!!.host
    private fun text(id: Int) = host.top.findViewById<TextView>(id).text.toString()
    private fun row(i: Int): View = host.top.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(i)
    private fun tap(i: Int) = row(i).performClick().also { host.settle() }
    private fun icon(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id).drawable).createdFromResId

    private fun start(selected: Int) {
        // It is set before start so the app reads it when the main screen is built.
        VpnPrefs.selectedId = selected
        host = AppHost().start()
        host.advance(12_000)
    }

    /**
     * Taps power, waits for the connect or disconnect and closes its report; when the VPN is
     * connected this disconnects.
     */
    private fun connect() {
        host.click("powerButton")
        host.advance(2_100)
        host.back()
    }

    /** Opens the list; the list screen. */
    private fun list(): Activity {
        host.click("switchCard")
        return host.top.also { assertTrue(it is SwitchActivity) }
    }

    @Test
    fun listShowsEveryServerAndFreeTapSelectsAndConnects() {
        start(2)
        val list = list()
        val names = listOf("Auto", "United States", "Germany", "Japan", "Singapore", "United Kingdom")
        val flags = listOf(R.mipmap.flag_auto, R.mipmap.flag_us, R.mipmap.flag_de, R.mipmap.flag_jp, R.mipmap.flag_sg, R.mipmap.flag_gb)
        assertEquals(6, host.top.findViewById<RecyclerView>(R.id.recyclerView).childCount)
        for (i in 0..5) {
            val row = row(i)
            assertEquals(names[i], row.findViewById<TextView>(R.id.locationName).text)
            assertEquals(flags[i], icon(row, R.id.flagIcon))
            // Only rows 4 and 5 are VIP, and every row but the last has a divider.
            assertEquals(i >= 4, row.findViewById<View>(R.id.vipIcon).isShown)
            assertEquals(if (i == 2) R.mipmap.item_selected else R.mipmap.item_default, icon(row, R.id.selectIcon))
            assertEquals(i < 5, row.findViewById<View>(R.id.divider).isShown)
        }
        tap(3)
        assertEquals(170, shadowOf(list).resultCode)
        assertEquals(3, VpnPrefs.selectedId)
        assertEquals("Japan", text(R.id.locationText))
        assertEquals(VpnState.LIGHTING, state)
        host.advance(2_100)
        // Japan, server 3, connects to 127.0.0.4.
        assertEquals("127.0.0.4", connectedHost)
    }

    @Test
    fun vipServerInListNeedsTheRewardAd() {
        start(0)
        val list = list()
        tap(4)
        // Closing the unlock dialog keeps the list open and the old selection.
        host.click("closeButton")
        assertTrue(host.top === list && host.dialogs().isEmpty() && VpnPrefs.selectedId == 0)
        tap(4)
        host.click("unlockButton")
        // 600 ms lets the reward ad finish before the pick is handed back.
        host.advance(600)
        assertEquals(170, shadowOf(list).resultCode)
        assertEquals(4, VpnPrefs.selectedId)
        host.advance(2_100)
        // A VIP server connects without the connect interstitial.
        assertEquals("127.0.0.5", connectedHost)
        // The connect interstitial is still loaded because it was not shown for the VIP connect.
        assertNotNull(AdManager.companion.getManager().loadedAds[AdvUnit.CoInter])
        assertTrue(host.top is ReportActivity)
    }

    @Test
    fun connectedListAsksToDisconnectForAnotherServer() {
        start(0)
        connect()
        host.click("cancelButton")
        val list = list()
        tap(0)
        // Tapping the current server opens no dialog and keeps the list.
        assertTrue(host.top === list && host.dialogs().isEmpty())
        tap(3)
        host.click("confirmButton")
        assertEquals(170, shadowOf(list).resultCode)
        assertEquals(3, VpnPrefs.selectedId)
        // Confirming disconnects the current connection first.
        assertEquals(VpnState.PUTTING_OUT, state)
        host.advance(2_100)
        assertEquals(State.Stopped, ServiceBinder.state)
    }

    @Test
    fun vipServerOnMainScreenUnlocksOrFallsBackToAuto() {
        start(4)
        assertEquals("Singapore", text(R.id.locationText))
        assertNotNull(host.find("vipBadge"))
        host.click("powerButton")
        host.click("unlockButton")
        // 2.7 s covers the reward ad and the 2.1 s connect.
        host.advance(2_700)
        assertEquals("127.0.0.5", connectedHost)
        host.back()
        // After this VIP connect, no offer dialog follows the report.
        assertTrue(state == VpnState.BURNED && host.dialogs().isEmpty())
        // On the connected VPN this disconnects and closes the report.
        connect()
        host.click("powerButton")
        // Declining the unlock falls back to Auto, id 0, and connects at once.
        host.click("closeButton")
        assertEquals(0, VpnPrefs.selectedId)
        assertEquals("Auto", text(R.id.locationText))
        assertEquals(VpnState.LIGHTING, state)
    }

    @Test
    fun speedUpReconnectsToAVipServer() {
        start(0)
        connect()
        // After a free connect, the offer's confirm button asks to watch one video.
        assertEquals(host.app.getString(R.string.watch_one_video), (host.find("confirmButton") as TextView).text)
        host.click("confirmButton")
        host.advance(600)
        assertEquals(VpnState.LIGHTING, state)
        host.advance(2_100)
        // The reconnect picks one of the two VIP servers, id 4 or 5, and saves it.
        assertTrue(connectedHost in listOf("127.0.0.5", "127.0.0.6") && VpnPrefs.selectedId in 4..5)
        assertEquals(State.Connected, ServiceBinder.state)
        host.back()
        assertTrue(state == VpnState.BURNED && host.dialogs().isEmpty())
    }
}
