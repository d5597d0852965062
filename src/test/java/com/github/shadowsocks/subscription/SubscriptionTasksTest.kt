/*
 * Drives each subscription step object by calling invoke directly: fetching a feed body into a
 * file, importing JSON nodes as profiles, counting update progress, cancelling, and showing
 * errors. The steps share a notification builder on the "sub" channel and post to notification id
 * 2, which shown reads back from the shadow NotificationManager.
 */
package com.github.shadowsocks.subscription

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionTasksTest {
    private val service = Robolectric.buildService(SubscriptionService::class.java).create().get()
    private val builder = NotificationCompat.Builder(service, "sub")
    private val shown get() = shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(2)

    @Test
    fun fetchJsonOverwritesTheFileWithTheBodyAndCountsItsBytes() {
        val body = """[{"vpnId":1}]""".toByteArray()
        // Port 0 lets the system pick a free loopback port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { o -> o.write(body) } }
        server.start()
        try {
            // The older, longer text shows that the file is truncated, not written over in place.
            val file = File.createTempFile("sub", ".json").apply { writeText("an older, longer body") }
            val a = server.address
            val connection = URL("http", a.address.hostAddress, a.port, "/").openConnection() as HttpURLConnection
            // The result is the byte count written, 13 for this body.
            assertEquals(body.size.toLong(), runBlocking { FetchJsonTask(file).invoke(connection) })
            assertEquals(String(body), file.readText())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun importPostsProgressAndStoresEachParsedNodeUntilABadOne() = runBlocking {
        // The null entry is skipped and does not stop the node after it.
        ImportSubscriptionTask(builder, service, listOf("""{"vpnId":7,"locName":"Oslo","ipAddress":"oslo.test"}""", null,
            """{"vpnId":8,"locName":null,"ipAddress":"b.test"}""")).invoke()
        // While importing, the notification shows indeterminate progress.
        assertEquals("Importing subscription…", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(shown.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE))
        assertEquals(Profile(7, "Oslo", "oslo.test"), PrivateDatabase.profileDao.getById(7))
        assertEquals(Profile(8, null, "b.test"), PrivateDatabase.profileDao.getById(8))
        // Node 10 has no ipAddress, so parsing throws JSONException and ends the run.
        val bad = runCatching { ImportSubscriptionTask(builder, service, listOf("""{"vpnId":9,"ipAddress":"c.test"}""", """{"vpnId":10}""")).invoke() }
        assertTrue(bad.exceptionOrNull() is JSONException)
        // Node 9, stored before the bad node, stays.
        assertEquals("c.test", PrivateDatabase.profileDao.getById(9)?.host)
    }

    @Test
    fun progressCountsUpThenCancelRemovesItAndSignalsTheEnd() = runBlocking {
        SubscriptionService.updateLiveData.value = false
        // Each invoke counts one more step done, so two calls against a total of 3 show "2/3" with
        // progress 2 of 3.
        repeat(2) { UpdateProgressNotification(service, builder, 3).invoke() }
        assertEquals("2/3", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf(2, 3), listOf(shown.extras.getInt(Notification.EXTRA_PROGRESS), shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX)))
        CancelNotificationTask().invoke()
        assertNull(shown)
        // Cancelling also posts true as the end signal, which is why the value is set false first.
        assertEquals(true, SubscriptionService.updateLiveData.value)
    }

    @Test
    fun errorToastShowsTheMessageElseTheErrorClass() = runBlocking {
        ShowErrorToast(service, IOException("feed unreachable")).invoke()
        assertEquals("feed unreachable", ShadowToast.getTextOfLatestToast())
        ShowErrorToast(service, IOException()).invoke()
        // With no message, the toast falls back to the exception's class name.
        assertEquals("java.io.IOException", ShadowToast.getTextOfLatestToast())
    }
}
