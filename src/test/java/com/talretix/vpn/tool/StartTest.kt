package com.talretix.vpn.tool

import android.widget.TextView
import com.talretix.vpn.tool.page.MainActivity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesMainScreenWithSelectedServerNotConnected() {
        val host = AppHost().start()
        host.advance(12_000)
        assertTrue(host.top is MainActivity)
        assertEquals("Auto", host.top.findViewById<TextView>(R.id.locationText).text.toString())
        assertEquals(host.app.getString(R.string.not_connected), host.top.findViewById<TextView>(R.id.statusText).text.toString())
    }
}
