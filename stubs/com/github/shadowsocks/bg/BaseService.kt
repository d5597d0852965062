// Stand-in for the VPN engine's service: only the states its callers see.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
