/*
 * Base screen whose onCreate sets the layout from getLayoutResId, then runs attachService, then
 * initViews. A subclass's view setup can therefore count on the layout and its service hook
 * already being in place. It also returns the ad manager and VPN store from their companions,
 * checks connectivity, and starts other screens, a share chooser and the store page.
 */
package base

import ads.AdManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.vpn.ui.VpnStore

abstract class BaseActivity : FragmentActivity() {

    abstract fun getLayoutResId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        attachService()
        initViews(savedInstanceState)
    }

    open fun attachService() {}

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    fun adManager(): AdManager = AdManager.companion.getManager()

    fun vpnModel(): VpnStore = VpnStore.Companion.getStore()

    /**
     * Uses the deprecated NetworkInfo API, and no active network counts as offline.
     */
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean =
        getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true

    /**
     * The new screen starts and this one finishes, so back does not return here.
     */
    fun navigateTo(cls: Class<*>) {
        startActivity(Intent(this, cls))
        finish()
    }

    fun openPage(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    /** Shares the app's store link. */
    fun shareApp() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent.createChooser(send, null))
    }

    /** Opens the app's store page. */
    fun rateApp() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }
}
