/*
 * Keeps the selected id and the list JSON in the private vpn_prefs file. Writes use apply, so they
 * reach disk asynchronously.
 */
package prefs

import android.content.Context
import base.AppHolder

object VpnPrefs {
    private val prefs get() = AppHolder.context.getSharedPreferences("vpn_prefs", Context.MODE_PRIVATE)

    var selectedId: Int
        get() = prefs.getInt("selected_id", 0)
        set(value) = prefs.edit().putInt("selected_id", value).apply()

    /**
     * Empty when nothing is stored.
     */
    var vpnsJson: String
        get() = prefs.getString("vpns_json", "") ?: ""
        set(value) = prefs.edit().putString("vpns_json", value).apply()
}
