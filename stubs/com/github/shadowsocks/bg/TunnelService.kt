// Stand-in for the VPN tunnel (a device): reports its states and counts the app's bytes, moves no packets.
package com.github.shadowsocks.bg

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.os.Build
import android.os.IBinder
import android.os.Process
import androidx.core.app.NotificationCompat
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.talretix.vpn.tool.R
import core.Notifications
import service.ServiceBinder
import service.VpnServiceBinder
import startup.StartupConfig

class TunnelService : Service() {

    var state = BaseService.State.Idle
        private set
    /** The last profile connected to; kept after a stop. */
    var profile: Profile? = null
        private set
    /** How many times the byte counters were reset. */
    var resets = 0
        private set

    // The app uid's byte counters at connect; null while not connected.
    private var txBase: Long? = null
    private var rxBase: Long? = null

    val uploaded: Long get() = txBase?.let { (uidTx() - it).coerceAtLeast(0) } ?: 0
    val downloaded: Long get() = rxBase?.let { (uidRx() - it).coerceAtLeast(0) } ?: 0

    private val binder = VpnServiceBinder(this)

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            report(BaseService.State.Stopping, profile?.name)
            shutDown(profile?.name, null)
        } else {
            connect(intent?.getLongExtra(EXTRA_PROFILE_ID, -1) ?: -1)
        }
        return START_NOT_STICKY
    }

    private fun connect(id: Long) {
        report(BaseService.State.Connecting)
        val found = PrivateDatabase.profileDao.getById(id) ?: return shutDown(null, "profile not found")
        profile = found
        txBase = uidTx()
        rxBase = uidRx()
        Notifications.notificationManager().notify(NOTIFICATION_ID, buildNotification(found))
        report(BaseService.State.Connected, found.name)
    }

    private fun shutDown(profileName: String?, msg: String?) {
        Notifications.notificationManager().cancel(NOTIFICATION_ID)
        txBase = null
        rxBase = null
        resets++
        report(BaseService.State.Stopped, profileName, msg)
        stopSelf()
    }

    private fun report(state: BaseService.State, profileName: String? = null, msg: String? = null) {
        this.state = state
        ServiceBinder.report(state, profileName, msg)
    }

    private fun buildNotification(profile: Profile) = NotificationCompat.Builder(this, CHANNEL_ID).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notifications.notificationManager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        setSmallIcon(R.mipmap.ic_switch_white)
        setContentTitle(profile.name ?: getString(R.string.app_name))
        setContentText(getString(R.string.connected))
        setOngoing(true)
        StartupConfig.activityClass?.let {
            setContentIntent(
                PendingIntent.getActivity(this@TunnelService, 0, Intent(this@TunnelService, it), PendingIntent.FLAG_IMMUTABLE)
            )
        }
    }.build()

    // TrafficStats answers UNSUPPORTED (-1) where the counters are missing: count those as 0.
    private fun uidTx() = TrafficStats.getUidTxBytes(Process.myUid()).coerceAtLeast(0)
    private fun uidRx() = TrafficStats.getUidRxBytes(Process.myUid()).coerceAtLeast(0)

    companion object {
        const val EXTRA_PROFILE_ID = "com.github.shadowsocks.bg.PROFILE_ID"
        const val ACTION_STOP = "com.github.shadowsocks.bg.STOP"
        private const val CHANNEL_ID = "service-vpn"
        private const val NOTIFICATION_ID = 1
    }
}
