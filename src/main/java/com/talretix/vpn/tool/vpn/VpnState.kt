package com.talretix.vpn.tool.vpn

/**
 * Connection state of the main screen: idle, connecting (lighting), connected (burned) and
 * disconnecting (putting out).
 */
enum class VpnState {
    IDLE, LIGHTING, BURNED, PUTTING_OUT
}
