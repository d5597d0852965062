/*
 * Checks the server store held by the VpnStore singleton: its default list, Base64 JSON import and
 * persistence, and its random and VIP picks. setUp lets the app's startup work finish, clears the
 * "vpn_prefs" file and drops the singleton, so each test reads a fresh store from empty
 * preferences. Dropping the singleton again partway through a test shows what was persisted.
 */
package app.vpn.ui

import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talretix.vpn.tool.R
import com.talretix.vpn.tool.vpn.VpnInfo
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only server 4 is free and has a usable address: 1 has an empty one, 2 has none, and 3 and 5
     * are VIP.
     */
    private val servers = arrayListOf(VpnInfo(1, ipAddress = ""), VpnInfo(2, ipAddress = null), VpnInfo(3, ipAddress = "h3", vip = true),
        VpnInfo(4, ipAddress = "h4"), VpnInfo(5, ipAddress = "h5", vip = true))
    private fun store() = VpnStore.Companion.store
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    // The app's startup config import runs first, then each test starts with no stored servers.
    @Before fun setUp() {
        shadowOf(Looper.getMainLooper()).idle()
        app.getSharedPreferences("vpn_prefs", 0).edit().clear().commit()
        VpnStore.setInstance(null)
    }

    @Test fun emptyStoreLoadsTheDefaultAndImportTakesBase64JsonPersistsItAndIgnoresBadInput() {
        val type = TypeToken.getParameterized(ArrayList::class.java, VpnInfo::class.java).type
        val default = Gson().fromJson<List<VpnInfo>>(String(Base64.decode(app.getString(R.string.vpns_default), 0)), type)
        assertEquals(default, store().vpns)
        val imported = servers.filter { it.ipAddress != null }
        store().importVpns(b64(Gson().toJson(imported)))
        // Neither the non-Base64 text nor the Base64 of non-JSON replaces the stored list.
        for (bad in listOf("%%%", b64("not json"))) store().importVpns(bad)
        assertEquals(imported, store().vpns)
        VpnStore.setInstance(null)
        assertEquals(imported, store().vpns)
    }

    @Test fun pickRandomFreeTakesOnlyNonVipServersWithAnAddress() {
        store().vpns = servers
        // If any server other than 4 could be drawn, thirty draws would be unlikely to all hit 4.
        repeat(30) { assertEquals(4, store().pickRandomFree().vpnId) }
    }

    @Test fun pickVipSavesItsPickElseFallsBackToTheSelectionWhichFallsBackToTheFirst() {
        val s = store()
        s.vpns = servers
        repeat(10) { s.pickVip().let { assertTrue(it.vip!!); assertEquals(it.vpnId, s.selectedId) } }
        // With no VIP server, pickVip returns the saved selection and keeps it.
        s.vpns = ArrayList(servers.filter { it.vip != true })
        s.saveSelectedId(4)
        assertEquals(4, s.pickVip().vpnId); assertEquals(4, s.selectedId)
        s.saveSelectedId(99)
        // Id 99 matches no server, so the first one is returned.
        assertEquals(1, s.findSelected().vpnId)
    }
}
