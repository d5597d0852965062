/*
 * Robolectric tests for the ad manager's loading, daily limits, config import, event counting,
 * native binding and show paths. Each test starts from cleared ad prefs and a new manager fed a
 * Base64 JSON config from config(), where every limit is 9 unless a case lowers it. Loads and show
 * callbacks finish only when the main looper is idled, so tests check the in-flight state before
 * idle() and the result after it. Stored events are read back as Gson-parsed AdEvent values dated
 * in yyyyMMdd form.
 */
package ads

import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.admob.AdvUnit
import com.talretix.vpn.tool.admob.AdvUnit.*
import com.talretix.vpn.tool.page.AboutActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.AdPrefs
import java.time.LocalDate
import java.time.format.DateTimeFormatter.BASIC_ISO_DATE

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var m: AdManager

    /**
     * Runs everything queued on the paused main looper, which is when test loads complete and
     * dismissals arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)
    /**
     * Example: unit(CoInter) gives "CoInter":{"play":9,"click":9,"adId":"id-CoInter"}.
     */
    private fun unit(u: AdvUnit, play: Int = 9, click: Int = 9) = "\"$u\":{\"play\":$play,\"click\":$click,\"adId\":\"id-$u\"}"
    // Every unit but DiscoNative has an id.
    private fun config(all: Int = 9, co: String = unit(CoNative)) = b64("{\"allPlay\":$all,\"allClick\":$all,\"unitMap\":{$co," +
        listOf(HomeNative, LoadingInter, CoInter, DiscoInter, UpReword).joinToString(",") { unit(it) } + "}}")
    /**
     * Clears stored config and events, drops the singleton so companion.manager builds a new
     * manager, then imports cfg. This keeps counts and cached ads from leaking between tests or
     * loop cases.
     */
    private fun fresh(cfg: String = config()) {
        app.getSharedPreferences("ad_prefs", 0).edit().clear().commit()
        AdManager.setInstance(null)
        m = AdManager.companion.manager
        m.updateAds(cfg)
    }
    /**
     * Reads the units with a load in flight through the manager's static accessor.
     */
    private fun loading(u: AdvUnit) = AdManager.getLoadingUnits(m).contains(u)
    private fun status(u: AdvUnit) = m.statusLiveData[u]!!.value
    /**
     * Null when no event is stored, since Gson parses an empty string to null.
     */
    private fun event(key: String) = Gson().fromJson(AdPrefs.getEvent(key), AdEvent::class.java)
    /**
     * A set-up activity; with finished it is finished at once, the case where show methods skip
     * the ad.
     */
    private fun activity(finished: Boolean = false) =
        Robolectric.buildActivity(AboutActivity::class.java).setup().get().also { if (finished) it.finish() }
    private val today = LocalDate.now().format(BASIC_ISO_DATE)

    // The app's startup config import runs first, then each test starts from its own config.
    @Before fun setUp() { idle(); fresh() }

    /**
     * DiscoNative has no id, so loading it starts nothing and its status becomes loaded at once. A
     * second call while CoInter is in flight adds no duplicate. Once loaded, a further call starts
     * nothing and keeps the same cached ad.
     */
    @Test fun loadRunsOnlyWithAnIdNoCachedAdAndNoLoadInFlight() {
        m.loadNativeAd(DiscoNative)
        assertFalse(loading(DiscoNative)); assertEquals("loaded", status(DiscoNative))
        m.loadInterstitial(CoInter); m.loadInterstitial(CoInter)
        assertEquals(listOf(CoInter), AdManager.getLoadingUnits(m)); assertEquals("loading", status(CoInter))
        idle()
        val ad = m.loadedAds[CoInter]
        assertNotNull(ad); assertEquals("loaded", status(CoInter))
        m.loadInterstitial(CoInter)
        assertFalse(loading(CoInter)); assertSame(ad, m.loadedAds[CoInter]); assertEquals("loaded", status(CoInter))
    }

    /**
     * Each case sets one limit to 2: overall shows, overall touches, CoNative plays or CoNative
     * clicks. After one event CoInter still loads. After the second, 2 reaches the limit, so
     * DiscoInter is refused and marked loaded while UpReword still loads.
     */
    @Test fun todaysLimitsOverallAndPerUnitBlockEveryUnitButUpReword() {
        for ((cfg, u, touch) in listOf(Triple(config(all = 2), HomeNative, false), Triple(config(all = 2), HomeNative, true),
                Triple(config(co = unit(CoNative, play = 2)), CoNative, false), Triple(config(co = unit(CoNative, click = 2)), CoNative, true))) {
            fresh(cfg)
            m.recordEvent(u, touch)
            m.loadInterstitial(CoInter)
            assertTrue(loading(CoInter))
            m.recordEvent(u, touch)
            m.loadInterstitial(DiscoInter); m.loadRewardAd(UpReword)
            assertFalse(loading(DiscoInter)); assertEquals("loaded", status(DiscoInter)); assertTrue(loading(UpReword))
        }
    }

    /**
     * Overall limits of 0 block CoInter. An empty string and Base64 of non-JSON both leave the
     * saved config untouched. A valid config is stored, so a manager rebuilt after
     * setInstance(null) still loads CoInter without another updateAds.
     */
    @Test fun updateAdsTakesBase64JsonKeepsItAndIgnoresEmptyOrBadInput() {
        fresh(config(all = 0))
        val saved = AdPrefs.getConfig()
        for (bad in listOf("", b64("not json"))) m.updateAds(bad)
        assertEquals(saved, AdPrefs.getConfig())
        m.loadInterstitial(CoInter); assertFalse(loading(CoInter))
        m.updateAds(config())
        AdManager.setInstance(null); m = AdManager.companion.manager
        m.loadInterstitial(CoInter); assertTrue(loading(CoInter))
    }

    /**
     * Yesterday's ALL record of 50 shows and touches is replaced, not added to. Three events give
     * ALL 2 shows and 1 touch, and CoInter 1 and 1. UpReword's two events store nothing.
     */
    @Test fun recordEventCountsTodayIntoAllAndTheUnitButNotUpReword() {
        AdPrefs.putEvent("ALL", Gson().toJson(AdEvent(50, 50, LocalDate.now().minusDays(1).format(BASIC_ISO_DATE))))
        m.recordEvent(CoInter, false); m.recordEvent(CoInter, true); m.recordEvent(HomeNative, false)
        m.recordEvent(UpReword, false); m.recordEvent(UpReword, true)
        assertEquals(AdEvent(2, 1, today), event("ALL"))
        assertEquals(AdEvent(1, 1, today), event("CoInter"))
        assertEquals("", AdPrefs.getEvent("UpReword"))
    }

    /**
     * Binding two native ads into one frame leaves only the last view bound, CoNative's, in place
     * of the frame's placeholder child.
     */
    @Test fun bindNativeAdFillsAssetsPutsOneAdViewInTheFrameAndAShownAdLeavesTheCache() {
        m.loadNativeAd(HomeNative); m.loadNativeAd(CoNative); idle()
        val ads = listOf(HomeNative, CoNative).associateWith { m.loadedAds[it] as NativeAd }
        val frame = FrameLayout(app).apply { addView(View(app)) }
        val views = ads.keys.associateWith { u ->
            (LayoutInflater.from(app).inflate(R.layout.native_ad_big, null) as NativeAdView).also { m.bindNativeAd(u, it, frame) }
        }
        assertEquals(listOf(views[CoNative]), (0 until frame.childCount).map(frame::getChildAt))
        for ((u, v) in views) {
            val ad = ads[u]!!
            // Headline, body, call to action and icon are copied from each ad.
            assertEquals(listOf(ad.headline, ad.body, ad.callToAction),
                listOf(R.id.headline, R.id.body, R.id.callToAction).map { v.findViewById<TextView>(it).text.toString() })
            assertSame(ad.icon.drawable, v.findViewById<ImageView>(R.id.icon).drawable)
        }
        // HomeNative's view gets no media view, while CoNative's shows the ad's main image as its
        // background.
        assertNull(views[HomeNative]!!.mediaView)
        assertSame(ads[CoNative]!!.mediaContent.mainImage, views[CoNative]!!.mediaView.background)

        // A click marks CoNative clicked and counts its touch at once. After idle, both
        // impressions reach ALL, the shown ad leaves the cache, and a new load can start.
        views[CoNative]!!.findViewById<View>(R.id.callToAction).performClick()
        assertEquals("clicked", status(CoNative)); assertEquals(AdEvent(0, 1, today), event("CoNative"))
        idle()
        assertEquals(AdEvent(2, 1, today), event("ALL"))
        assertNull(m.loadedAds[CoNative])
        m.loadNativeAd(CoNative); assertTrue(loading(CoNative))
    }

    /**
     * With no loaded ad, or with a finished activity, the callback runs at once and any cached ad
     * stays.
     */
    @Test fun showInterstitialCallsBackAtOnceWithoutAdOrLiveActivityElseAfterDismissal() {
        val act = activity()
        var calls = 0
        m.showInterstitial(act, CoInter) { calls++ }
        assertEquals(1, calls)
        m.loadInterstitial(CoInter); idle()
        m.showInterstitial(activity(finished = true), CoInter) { calls++ }
        assertEquals(2, calls); assertNotNull(m.loadedAds[CoInter])
        // With a live activity the ad leaves the cache and one show is counted at once. The
        // callback waits for the dismissal that idle() delivers, after which a new load can start.
        m.showInterstitial(act, CoInter) { calls++ }
        assertEquals(2, calls); assertNull(m.loadedAds[CoInter]); assertEquals(1, event("CoInter").show)
        idle()
        assertEquals(3, calls)
        m.loadInterstitial(CoInter); assertTrue(loading(CoInter))
    }

    /**
     * The reward callback gets true when there is no ad and false for a finished activity. With a
     * loaded ad and a live activity it gets nothing until idle() delivers the dismissal, then
     * true.
     */
    @Test fun showRewardAdAnswersTrueWithoutAdFalseForAFinishedActivityElseTheRewardAfterDismissal() {
        val act = activity()
        val got = ArrayList<Any?>()
        m.showRewardAd(act, UpReword) { got.add(it) }
        m.showRewardAd(activity(finished = true), UpReword) { got.add(it) }
        assertEquals(listOf(true, false), got)
        m.loadRewardAd(UpReword); idle()
        m.showRewardAd(act, UpReword) { got.add(it) }
        assertEquals(2, got.size); assertNull(m.loadedAds[UpReword])
        idle()
        assertEquals(listOf(true, false, true), got)
    }
}
