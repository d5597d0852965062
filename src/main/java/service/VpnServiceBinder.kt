package service

import android.os.Binder
import com.github.shadowsocks.bg.TunnelService

/** Handed to bound clients; every value is read live from the VPN service. */
class VpnServiceBinder(private val service: TunnelService) : Binder() {
    val state get() = service.state
    val profileId get() = service.profile?.id ?: 0L
    /** Bytes since connect; 0 while not connected. */
    val uploaded get() = service.uploaded
    val downloaded get() = service.downloaded
    /** Grows by one each time the counters are reset. */
    val resets get() = service.resets
}
