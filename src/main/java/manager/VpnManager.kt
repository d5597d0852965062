/*
 * Remembers the profile id from setProfile and sends it as an extra with each start intent to the
 * tunnel service. Stop sends the stop action instead.
 */
package manager

import android.content.Intent
import base.AppHolder
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.TunnelService
import service.ServiceBinder

/** Starts and stops the VPN service. */
object VpnManager {
    private var profileId = 0L

    fun setProfile(id: Long) {
        profileId = id
    }

    fun start() {
        val context = AppHolder.context
        context.startService(Intent(context, TunnelService::class.java).putExtra(TunnelService.EXTRA_PROFILE_ID, profileId))
    }

    fun stop() {
        val state = ServiceBinder.state
        // No stop intent is sent while ServiceBinder last reported idle or stopped, so a stopped
        // service is not started just to stop it.
        if (state == BaseService.State.Idle || state == BaseService.State.Stopped) return
        val context = AppHolder.context
        context.startService(Intent(context, TunnelService::class.java).setAction(TunnelService.ACTION_STOP))
    }
}
