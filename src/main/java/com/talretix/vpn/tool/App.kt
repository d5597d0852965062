/*
 * Initializes the application. In every process it registers StartupConfig with MainActivity. Only
 * in the main process does it start the mobile ads SDK, fetch remote config and watch the process
 * lifecycle. When the fetch completes, the VPN text goes to VpnStore and the ad settings go to
 * AdManager. The lifecycle observer shares the companion fields with OpenActivity: OpenActivity
 * clears inBackground while it runs and sets it when it hands off, App stamps pausedAt on every
 * process stop, and a later start can relaunch OpenActivity as a hot open.
 */
package com.talretix.vpn.tool

import ads.AdManager
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.talretix.vpn.tool.page.MainActivity
import com.talretix.vpn.tool.page.OpenActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import startup.StartupConfig
import app.vpn.ui.VpnStore

class App : Application() {

    companion object {
        /**
         * Holds elapsedRealtime at the last process stop; 0 means no stop is pending, and onStart
         * resets it to 0 on every start.
         */
        var pausedAt = 0L
        /**
         * Stays false until OpenActivity first hands off, so no hot open can happen before the
         * first open screen has finished.
         */
        var inBackground = false
    }

    override fun onCreate() {
        super.onCreate()

        // This call runs in every process, before the main-process check below.
        StartupConfig.register(this, MainActivity::class)
        runIfMainProcess {
            MobileAds.initialize(this) { status ->
                onServiceReady(status)
            }
            fetchRemoteConfig()

            val lifecycleObserver = createLifecycleObserver()
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun fetchRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // 18000 seconds is five hours; inside that interval fetchAndActivate serves cached values
        // instead of fetching again.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 18000L }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.default_configs)
        // The complete listener fires on success and on failure, so after a failed fetch the
        // values come from the last activated set or the defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener { applyRemoteConfig(remoteConfig, this, it) }
    }

    private fun applyRemoteConfig(config: FirebaseRemoteConfig, app: App, task: Task<Boolean>) {
        try {
            // An empty fire_vpns falls back to the bundled string, but fire_ad_configs has no
            // fallback and may reach updateAds empty; if importVpns throws, updateAds is skipped.
            val text = config.getString("fire_vpns").ifEmpty {
                app.getString(R.string.vpns_default)
            }
            VpnStore.Companion.getStore().importVpns(text)

            val text2 = config.getString("fire_ad_configs")
            AdManager.companion.getManager().updateAds(text2)
        } catch (e: Exception) {
        }
    }

    private fun createLifecycleObserver(): LifecycleObserver {
        return object : DefaultLifecycleObserver {
            // Shows the open screen again when the app returns after more than 3 seconds away
            override fun onStart(owner: LifecycleOwner) {
                // Example: a stop at 10000 ms and a start at 13500 give 3500 > 3000, so
                // OpenActivity starts with hot_open; a start at 12000 does not.
                if (inBackground && pausedAt != 0L && SystemClock.elapsedRealtime() - pausedAt > 3000) {
                    val intent = Intent(applicationContext, OpenActivity::class.java)
                        .putExtra("hot_open", true)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                pausedAt = 0L
            }

            override fun onStop(owner: LifecycleOwner) {
                pausedAt = SystemClock.elapsedRealtime()
            }
        }
    }

    // Runs the block only in the app's main process
    private fun runIfMainProcess(block: () -> Unit) {
        val am = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // If this list is null, the block never runs.
        val processes = am.runningAppProcesses
        if (processes != null) {
            for (info in processes) {
                if (info.pid == android.os.Process.myPid()) {
                    if (info.processName == applicationContext.packageName) {
                        block()
                    }
                }
            }
        }
    }

    private fun onServiceReady(status: InitializationStatus) {

    }

}
