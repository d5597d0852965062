package com.github.shadowsocks.subscription

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile

class SubscriptionService : Service() {
    /** Nodes shown as done in the progress notification. */
    var completed = 0

    /** Stores each profile as the sequence yields it. */
    fun parseNodes(nodes: Sequence<Profile>) {
        nodes.forEach(PrivateDatabase.profileDao::create)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** Set to true when an update has finished. */
        val updateLiveData = MutableLiveData<Boolean>()
    }
}
