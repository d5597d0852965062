/*
 * Robolectric tests for DeprecatedEventFilter, with the Facebook SDK initialized offline and its
 * app settings supplied by seeding the SDK's parsed settings cache. setUp resets the filter's
 * private static enabled flag and both rule collections by reflection, so each test starts
 * disabled and empty. The filter acts only after enable(), which reads the
 * restrictive_data_filter_params JSON that seed stored.
 */
package analytics

import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeprecatedEventFilterTest {
    @Before
    fun setUp() {
        FacebookSdk.setExecutor {} // the SDK's background work (settings, gatekeeper requests) never runs
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("token")
        FacebookSdk.setAutoInitEnabled(false)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val f = DeprecatedEventFilter::class.java
        // Without this reset, names and param rules loaded by one test would still apply in the
        // next.
        f.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, false)
        listOf("deprecatedEventRules", "deprecatedEventNames").forEach {
            (f.getDeclaredField(it).apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        }
    }

    // Seeds the SDK's settings cache, as a fetched response would, so queryAppSettings needs no request.
    private fun seed(restrictive: String) {
        // The parser is internal to the SDK, so it is called by reflection under the JVM name
        // Kotlin gives internal members.
        FetchedAppSettingsManager::class.java
            .getMethod("parseAppSettingsFromJSON\$facebook_core_release", String::class.java, JSONObject::class.java)
            .invoke(FetchedAppSettingsManager, "1234", JSONObject().put("restrictive_data_filter_params", restrictive))
    }

    private fun event(name: String) = AppEvent("ctx", name, null, null, false, false, null)

    /**
     * Filters a mutable list in place and returns the names left, in order.
     */
    private fun filtered(vararg names: String) = names.map(::event).toMutableList()
        .also(DeprecatedEventFilter::filterDeprecatedEvents).map { it.name }

    /**
     * Strips a three-key map for the given event name and returns the keys left.
     */
    private fun stripped(event: String) = mutableMapOf<String, Any>("a" to 1, "b" to 2, "c" to 3)
        .also { DeprecatedEventFilter.removeDeprecatedParams(it, event) }.keys

    @Test
    fun enabledFilterDropsDeprecatedEventsAndStripsDeprecatedParams() {
        // Before enable the filter passes everything through. After it, old_event is dropped and
        // buy loses a and c, while an event with no rule keeps every key.
        seed("""{"old_event":{"is_deprecated_event":true},"buy":{"deprecated_param":["a","c"]}}""")
        assertEquals(listOf("old_event", "buy"), filtered("old_event", "buy"))
        assertEquals(setOf("a", "b", "c"), stripped("buy"))
        DeprecatedEventFilter.enable()
        assertEquals(listOf("buy"), filtered("old_event", "buy"))
        assertEquals(setOf("b"), stripped("buy"))
        assertEquals(setOf("a", "b", "c"), stripped("other"))
    }

    @Test
    fun reloadKeepsDeprecatedNamesReplacesParamRulesAndStopsAtANonObject() {
        seed("""{"old_event":{"is_deprecated_event":true},"buy":{"deprecated_param":["a"]}}""")
        DeprecatedEventFilter.enable()
        // The second enable adds new_event and keeps old_event among dropped names, while buy's
        // rule becomes b alone. Reading stops at the non-object x, so pay, listed after it, gets
        // no rule.
        seed("""{"new_event":{"is_deprecated_event":true},"buy":{"deprecated_param":["b"]},"x":1,"pay":{"deprecated_param":["c"]}}""")
        DeprecatedEventFilter.enable()
        assertEquals(listOf("buy"), filtered("old_event", "new_event", "buy"))
        assertEquals(setOf("a", "c"), stripped("buy"))
        assertEquals(setOf("a", "b", "c"), stripped("pay"))
    }
}
