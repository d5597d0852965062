// Stand-in for the VPN engine's profile store: one SQLite table of profiles.
package com.github.shadowsocks.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import base.AppHolder

object PrivateDatabase {
    private const val TABLE = "profile"

    val profileDao = ProfileDao()

    class ProfileDao internal constructor() {
        /** Inserts the profile, replacing any profile with the same id. */
        fun create(profile: Profile) {
            val values = ContentValues().apply {
                put("id", profile.id)
                put("name", profile.name)
                put("host", profile.host)
            }
            open().use { it.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) }
        }

        fun getById(id: Long): Profile? = open().use { db ->
            db.query(TABLE, arrayOf("id", "name", "host"), "id = ?", arrayOf(id.toString()), null, null, null).use {
                if (it.moveToFirst()) Profile(it.getLong(0), it.getString(1), it.getString(2)) else null
            }
        }
    }

    // Opened per call on the current app context, so a new context never meets a stale connection.
    private fun open(): SQLiteDatabase = Helper(AppHolder.context).writableDatabase

    private class Helper(context: Context) : SQLiteOpenHelper(context, "profile.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY, name TEXT, host TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
