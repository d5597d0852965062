/*
 * Binds the tunnel service and keeps the binder it hands back. A main-thread runnable reposts
 * itself every interval and turns byte-counter differences into upload and download speeds for the
 * listener. Unbind clears the bound flag and the binder, so a connection that arrives late is
 * ignored. Losing the service, through binder death or a disconnect while connected, clears the
 * binder and asks the listener to rebind. A change in the service's reset count zeroes the
 * previous counters and is reported through updateUptime.
 */
package service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.TunnelService

/** Binds the VPN service and polls its byte counters for the listener. */
class TrafficMonitor(private val listenForDeath: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: VpnServiceListener? = null
    private var binder: VpnServiceBinder? = null
    private var bound = false
    private var interval = 0L

    // Counters and time of the previous poll, and the reset count last seen.
    private var lastUploaded = 0L
    private var lastDownloaded = 0L
    private var lastTime = 0L
    private var resets = 0

    /**
     * Death is reported on a binder thread, so the check and clear run on the main handler. The
     * null check stops rebind firing twice when onServiceDisconnected already handled the loss.
     */
    private val death = IBinder.DeathRecipient {
        handler.post {
            if (binder != null) {
                binder = null
                listener?.rebind()
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val connected = service as? VpnServiceBinder ?: return
            // A connection arriving after unbind is dropped, so no stale binder is stored.
            if (!bound) return
            binder = connected
            // Takes the current reset count as the baseline, so the first poll does not report a
            // reset.
            resets = connected.resets
            // Seeds the previous counters, so the first speed is measured from now rather than
            // from zero.
            mark(connected)
            if (listenForDeath) connected.linkToDeath(death, 0)
            listener?.onServiceConnected(connected)
        }

        // Only a live connection counts: a disconnect after unbind is not a death.
        override fun onServiceDisconnected(name: ComponentName?) {
            if (binder == null) return
            binder = null
            listener?.rebind()
        }
    }

    private val poll = object : Runnable {
        override fun run() {
            binder?.let { poll(it) }
            // Reposts even without a binder, so polling carries on across a rebind until
            // setInterval with 0 removes it.
            handler.postDelayed(this, interval)
        }
    }

    fun bind(context: Context, listener: VpnServiceListener) {
        this.listener = listener
        bound = true
        context.bindService(Intent(context, TunnelService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun unbind(context: Context) {
        if (!bound) return
        bound = false
        if (listenForDeath) binder?.unlinkToDeath(death, 0)
        binder = null
        context.unbindService(connection)
    }

    /** Polls every [ms] milliseconds; 0 pauses. */
    fun setInterval(ms: Long) {
        // Removing any pending poll first means changing the interval never leaves two loops
        // running.
        handler.removeCallbacks(poll)
        interval = ms
        if (ms <= 0) return
        // Re-marking avoids a first speed stretched over the paused time.
        binder?.let { mark(it) }
        handler.postDelayed(poll, ms)
    }

    private fun mark(binder: VpnServiceBinder) {
        lastUploaded = binder.uploaded
        lastDownloaded = binder.downloaded
        lastTime = SystemClock.elapsedRealtime()
    }

    private fun poll(binder: VpnServiceBinder) {
        // After a reset the service counters restart, so comparing against old totals would go
        // negative.
        if (binder.resets != resets) {
            resets = binder.resets
            lastUploaded = 0
            lastDownloaded = 0
            listener?.updateUptime(binder.profileId)
        }
        val uploaded = binder.uploaded
        val downloaded = binder.downloaded
        val now = SystemClock.elapsedRealtime()
        if (binder.state == BaseService.State.Connected) {
            val elapsed = now - lastTime
            // Example: 5000 more bytes than the last poll over 2000 ms gives 5000 * 1000 / 2000 =
            // 2500 bytes per second. A drop in counters gives 0, and so does zero elapsed time.
            fun speed(bytes: Long, last: Long) = if (elapsed > 0) (bytes - last).coerceAtLeast(0) * 1000 / elapsed else 0
            listener?.updateTraffic(binder.profileId,
                TrafficStats(speed(uploaded, lastUploaded), speed(downloaded, lastDownloaded), uploaded, downloaded))
        }
        // Baselines advance even while not connected, so the first connected poll measures only
        // its own interval.
        lastUploaded = uploaded
        lastDownloaded = downloaded
        lastTime = now
    }
}
