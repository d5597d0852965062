package com.github.shadowsocks.subscription

import com.github.shadowsocks.database.Profile
import org.json.JSONObject

object Parsers {
    /** One node, with the keys of the app's VpnInfo: vpnId, locName and ipAddress (required). */
    fun parseJson(json: String): Profile {
        val node = JSONObject(json)
        val name = if (node.isNull("locName")) null else node.getString("locName")
        return Profile(node.optLong("vpnId"), name, node.getString("ipAddress"))
    }
}
