/*
 * Holds one server's id, flag, name, address and VIP mark, each field nullable with a default.
 */
package com.talretix.vpn.tool.vpn

data class VpnInfo(
    val vpnId: Int? = 0,
    val locFlag: String? = "",
    val locName: String? = "",
    val ipAddress: String? = "",
    val vip: Boolean? = false
)
