/*
 * Keeps the ad config and per-key event JSON in the private ad_prefs file, with event keys
 * prefixed event_. Reads give an empty string when nothing is stored.
 */
package storage

import android.content.Context
import base.AppHolder

object AdPrefs {
    private val prefs get() = AppHolder.context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE)

    fun getConfig(): String = prefs.getString("config", "") ?: ""

    fun putConfig(json: String) = prefs.edit().putString("config", json).apply()

    fun getEvent(key: String): String = prefs.getString("event_$key", "") ?: ""

    fun putEvent(key: String, json: String) = prefs.edit().putString("event_$key", json).apply()
}
