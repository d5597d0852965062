/*
 * Holds per-unit play and click numbers and the ad id, all nullable with defaults.
 */
package com.talretix.vpn.tool.admob

data class UnitConfig(
    val play: Int? = 0,
    val click: Int? = 0,
    val adId: String? = "",
)
