package service

import com.github.shadowsocks.bg.BaseService

/** What a screen hears from the VPN service. */
interface VpnServiceListener {
    fun onServiceConnected(service: VpnServiceBinder)

    fun onConnectionStateChanged(state: BaseService.State, profileName: String?, msg: String?)

    fun updateTraffic(profileId: Long, stats: TrafficStats)

    /** The traffic counters were reset (the VPN stopped). */
    fun updateUptime(profileId: Long)

    /** The bound service died. */
    fun rebind()
}
