/*
 * Checks the report screen and the drawer's pages on a phone-sized screen. report taps power,
 * waits for the report, checks its status text, image and big ad, closes it the given way, and
 * checks the result handed back to main. The drawer test goes through share, store and about in
 * turn, with the intents sent to other apps collected in host.external in that order.
 */
package com.talretix.vpn.tool.page

import ads.AdManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone screen: the big ad fits below the report's status
class PagesTest {
    /**
     * Each test calls start itself.
     */
    private val host = AppHost()

    private fun text(id: String) = (host.find(id) as TextView).text.toString()

    /** Taps the power button, checks the report that follows, closes it by [close] and checks its result. */
    private fun report(connected: Boolean, status: Int, image: Int, ad: String, close: () -> Unit) {
        host.click("powerButton")
        host.advance(3_000)
        // 3 s covers the 2.0–2.2 s connect or disconnect and the interstitial that comes before
        // the report.
        val report = host.top as ReportActivity
        assertEquals(host.app.getString(status), text("tv_status"))
        assertEquals(image, shadowOf(report.findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)
        assertEquals(ad, text("headline"))
        close()
        // Both ways of closing hand back 187.
        assertEquals(187, shadowOf(report).resultCode)
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(connected, shadowOf(report).resultIntent.getBooleanExtra("connected", !connected))
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun reportShowsStateAndBigAdAndReturnsResult() {
        host.start()
        host.advance(2_500)
        report(true, R.string.connected, R.mipmap.status_burn, "stub-co-native") {
            // The reward ad is loaded while the connected report shows.
            assertNotNull(AdManager.companion.getManager().loadedAds[AdvUnit.UpReword])
            val frame = host.top.findViewById<FrameLayout>(R.id.frame_ad)
            val ad = frame.getChildAt(0)
            host.click("callToAction") // a click on the ad replaces it with a fresh one
            host.advance(100)
            assertEquals(1, frame.childCount)
            assertNotSame(ad, frame.getChildAt(0))
            host.click("iv_back")
        }
        // A speed-up offer follows the connected report and must be dismissed before the next tap
        // on power.
        host.click("cancelButton") // the speed-up offer that follows a connect
        report(false, R.string.disconnected, R.mipmap.status_idle, "stub-disco-native") { host.back() }
    }

    @Test
    fun drawerSharesOpensStoreAndAboutWithWebPages() {
        host.start()
        host.advance(2_500)
        val main = host.top
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val ad = main.findViewById<View>(R.id.adFrame)
        host.click("menuButton")
        host.advance(800)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // While the drawer is open the ad is made invisible rather than gone, and it is visible
        // again once the drawer closes.
        assertEquals(View.INVISIBLE, ad.visibility)
        host.click("drawerItemOne")
        host.advance(800)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(View.VISIBLE, ad.visibility)
        // Share goes out as a chooser whose inner intent carries the app's store page as text.
        val share = host.external[0]
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.talretix.vpn.tool",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        host.click("menuButton")
        host.advance(800)
        host.click("drawerItemTwo")
        // The store item sends a market view intent, recorded second.
        assertEquals(Intent.ACTION_VIEW, host.external[1].action)
        assertEquals("market://details?id=com.talretix.vpn.tool", host.external[1].dataString)

        host.advance(800)
        host.click("menuButton")
        host.advance(800)
        host.click("aboutButton")
        assertTrue(host.top is AboutActivity)
        assertEquals("Version 1.0.1", text("tv_version"))
        for ((item, title, url) in listOf(
            Triple("tv_privacy", R.string.privacy_policy, R.string.url_privacy),
            Triple("tv_terms", R.string.terms_of_service, R.string.url_terms))) {
            host.click(item)
            assertTrue(host.top is WebActivity)
            assertEquals(host.app.getString(title), text("titleText"))
            val web = host.top.findViewById<WebView>(R.id.webView)
            val icon = host.top.findViewById<ImageView>(R.id.loadingIcon)
            assertEquals(host.app.getString(url), shadowOf(web).lastLoadedUrl)
            assertNotNull(icon.animation)
            // click only settles and draws no frame, so the page's finish is delivered by hand
            // here; the loading icon then hides and stops animating.
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            assertEquals(View.GONE, icon.visibility)
            assertNull(icon.animation)
            host.back()
        }
        // Back from About; 800 ms later main is on top with the drawer closed.
        host.back()
        host.advance(800)
        assertSame(main, host.top)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(View.VISIBLE, ad.visibility)
    }
}
