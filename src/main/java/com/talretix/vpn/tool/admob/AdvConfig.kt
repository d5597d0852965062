/*
 * Holds the allPlay and allClick numbers plus per-unit settings keyed by AdvUnit.
 */
package com.talretix.vpn.tool.admob

import java.util.HashMap

data class AdvConfig(
    val allPlay: Int? = 0,
    val allClick: Int? = 0,
    val unitMap: HashMap<AdvUnit, UnitConfig>? = hashMapOf()
)
