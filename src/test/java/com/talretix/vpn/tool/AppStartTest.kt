package com.talretix.vpn.tool

import ads.AdManager
import android.os.Looper
import android.util.Base64
import android.widget.ProgressBar
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talretix.vpn.tool.admob.AdvUnit
import com.talretix.vpn.tool.page.MainActivity
import com.talretix.vpn.tool.page.OpenActivity
import base.BaseActivity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.AdPrefs

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun base64(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    private fun text(host: AppHost, id: String) = (host.find(id) as TextView).text.toString()

    @Test
    fun serverListComesFromRemoteConfigAndAdConfigFromDefaults() {
        FirebaseRemoteConfig.serverValues["fire_vpns"] =
            base64("""[{"vpnId":0,"locFlag":"flag_auto","locName":"Remote","ipAddress":"","vip":false}]""")
        // App.onCreate's fetch completes on the main looper; the host's start would clear the server map.
        shadowOf(Looper.getMainLooper()).idle()
        val host = AppHost().start()
        host.advance(2_500)
        assertTrue(host.top is MainActivity)
        assertEquals("Remote", text(host, "locationText"))
        assertEquals("stub-home-native", text(host, "headline"))
    }

    @Test
    fun openScreenFillsBarShowsLoadingAdThenMainEvenWhenFetchFails() {
        val host = AppHost().start() // the stand-in server has no values: the fetch fails
        val open = host.top
        val bar = open.findViewById<ProgressBar>(R.id.progress_bar)
        host.advance(1_000)
        assertEquals(47, bar.progress) // one 100 ms step, then 20 ms steps once the loading ad reports loaded
        host.back()
        assertSame(open, host.top)
        assertFalse(open.isFinishing)
        assertEquals("", AdPrefs.getEvent("LoadingInter"))
        host.background(100) // stopped and started again, the screen goes on with its one bar
        host.advance(500)
        assertEquals(77, bar.progress)
        host.advance(600)
        assertEquals(100, bar.progress)
        assertTrue(host.top is MainActivity)
        assertTrue(AdPrefs.getEvent("LoadingInter").contains("\"show\":1"))
    }

    @Test
    fun returnAfterMoreThanThreeSecondsAwayShowsOpenScreenOverWhereTheUserWas() {
        val host = AppHost().start()
        host.advance(2_500)
        val main = host.top as BaseActivity
        // While a full-screen ad shows, leaving the app does not count: inBackground is false until it is dismissed.
        main.adManager().showInterstitial(main, AdvUnit.CoInter) {}
        assertFalse(App.inBackground)
        host.advance(50)
        assertTrue(App.inBackground)
        host.background(3_000)
        assertSame(main, host.top)
        // No loading ad this time: the open screen still moves on.
        AdManager.companion.getManager().updateAds(base64("""{"unitMap":{}}"""))
        host.background(4_000) // the process stops 0.7 s after the screen: 3.3 s away
        assertTrue(host.top is OpenActivity && host.top.intent.getBooleanExtra("hot_open", false))
        host.advance(2_500)
        assertSame(main, host.top)
    }
}
