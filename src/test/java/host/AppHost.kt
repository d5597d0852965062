package host

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import ads.AdManager
import app.vpn.ui.VpnStore
import com.github.shadowsocks.bg.BaseService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talretix.vpn.tool.App
import service.ServiceBinder
import com.github.shadowsocks.bg.TunnelService
import com.talretix.vpn.tool.page.OpenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration
import java.util.WeakHashMap

/**
 * The part Android plays for the app on Robolectric: starts the launcher activity, runs the
 * activities and the VPN service that the app starts, hands results back, moves the clock.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val started = HashMap<Activity, Intent>()
    private var tunnel: ServiceController<TunnelService>? = null
    private var startId = 0
    /** Intents for other apps (share, store, VPN permission); one started for a result is declined. */
    val external = ArrayList<Intent>()
    private val finishedPages = WeakHashMap<WebView, String>()

    val top: Activity get() = stack.last().get()

    /**
     * Sets up the providers and the tunnel service, then launches the launcher activity. The VPN
     * permission is held, as after the user's first consent. The remote config server answers with [serverValues].
     */
    fun start(serverValues: Map<String, String> = emptyMap()): AppHost {
        newProcess()
        FirebaseRemoteConfig.serverValues.putAll(serverValues)
        ShadowVpnService.setPrepareResult(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = Robolectric.buildService(TunnelService::class.java).create()
        tunnel = controller
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TunnelService::class.java), controller.get().onBind(Intent())
        )
        launch(Intent(app, OpenActivity::class.java))
        return this
    }

    /**
     * Robolectric keeps statics from one test to the next in a sandbox: give the app what a new
     * process has (no singletons, an idle VPN, a stopped process lifecycle with this app's observer).
     */
    private fun newProcess() {
        val owner = ProcessLifecycleOwner.get()
        val registry = owner.lifecycle as LifecycleRegistry
        val observers = LifecycleRegistry::class.java.declaredFields.first { it.name.endsWith("bserverMap") }
            .apply { isAccessible = true }.get(registry) as Iterable<*>
        for (entry in observers.toList()) {
            val observer = (entry as Map.Entry<*, *>).key as LifecycleObserver
            val outer = observer.javaClass.declaredFields.firstOrNull { it.type == App::class.java }
            if (outer != null && outer.apply { isAccessible = true }.get(observer) !== app) registry.removeObserver(observer)
        }
        if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = Lifecycle.State.CREATED
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // androidx.startup keeps the first application's initializer, which has already run: without a
        // new one, the process lifecycle would not follow this application's activities.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ServiceBinder::class.java.getDeclaredField("state").apply { isAccessible = true }.set(null, BaseService.State.Idle)
        App.pausedAt = 0L
        App.inBackground = false
        AdManager.setInstance(null)
        VpnStore.setInstance(null)
        FirebaseRemoteConfig.serverValues.clear()
    }

    /** Runs the main looper for the given time in small steps, doing the system's work between. */
    fun advance(ms: Long) {
        var left = ms
        do {
            val step = minOf(left, 50L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            settle()
            frame()
            left -= step
        } while (left > 0)
    }

    /**
     * A drawn frame of a started foreground screen: its views compute their scroll (a drawer slides), and each
     * WebView's new load finishes, as the page's onPageFinished (Robolectric's WebView loads nothing).
     */
    private fun frame() {
        if ((stack.lastOrNull()?.get() as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) return
        for (view in roots().flatMap(::views)) {
            view.computeScroll()
            val url = (view as? WebView)?.let { shadowOf(it).lastLoadedUrl } ?: continue
            if (finishedPages.put(view, url) != url) shadowOf(view).webViewClient.onPageFinished(view, url)
        }
    }

    /** The VPN permission is no longer held: the next request goes to the system's dialog, which the host declines. */
    fun refuseVpn() {
        ShadowVpnService.setPrepareResult(Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog"))
    }

    /** Delivers started services and activities and finished activities' results until none is left. */
    fun settle() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val service = shadowOf(app).nextStartedService
            if (service != null) {
                // Robolectric lists every bindService here too; a bind (no action, no extras) is no start command.
                if (service.component?.className == TunnelService::class.java.name && (service.action != null || service.extras != null)) {
                    tunnel!!.withIntent(service).startCommand(0, ++startId)
                }
                continue
            }
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) {
                if (intent.component?.packageName == app.packageName) {
                    launch(intent)
                } else {
                    external.add(intent)
                    runCatching { shadowOf(top).receiveResult(intent, Activity.RESULT_CANCELED, null) }
                }
                continue
            }
            val done = stack.lastOrNull { it.get().isFinishing } ?: break
            finish(done)
        }
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val previous = stack.lastOrNull()
        previous?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.add(controller)
        started[controller.get()] = intent
        previous?.takeIf { !it.get().isFinishing }?.stop()
    }

    private fun finish(controller: ActivityController<out Activity>) {
        val activity = controller.get()
        val wasTop = stack.last() === controller
        stack.remove(controller)
        if (wasTop) controller.pause()
        val below = stack.lastOrNull()
        if (wasTop && below != null) {
            below.restart().resume()
            runCatching {
                shadowOf(below.get()).receiveResult(started[activity], shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
        }
        controller.stop().destroy()
        started.remove(activity)
        settle()
    }

    /** The app leaves the foreground for the given time and comes back. */
    fun background(ms: Long) {
        stack.last().pause().stop()
        advance(ms)
        stack.last().restart().resume()
        settle()
    }

    fun back() {
        val dialog = dialogs().lastOrNull()
        if (dialog != null) dialog.dialog?.onBackPressed() else top.onBackPressed()
        settle()
    }

    /**
     * A tap in the middle of the view with that id name, else of the visible view that shows that text
     * (or its nearest clickable parent), through the window as a finger would give it.
     */
    fun click(target: String) {
        val view = find(target) ?: byText(target) ?: error("no visible view $target")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val window = dialogs().lastOrNull { it.view?.rootView === view.rootView }?.dialog?.window ?: top.window
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, x, y, 0)
            if (window === top.window) top.dispatchTouchEvent(event) else window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    fun dialogs(): List<DialogFragment> =
        (top as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.filter { it.dialog?.isShowing == true } ?: emptyList()

    private fun roots(): List<View> = listOf(top.window.decorView) + dialogs().mapNotNull { it.dialog?.window?.decorView }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun byText(text: String): View? {
        val shown = roots().reversed().flatMap(::views).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return null
        var view: View = shown
        while (!view.isClickable) view = view.parent as? View ?: return shown
        return view
    }

    fun find(idName: String): View? {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        if (id == 0) return null
        return roots().reversed().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf(View::isShown) }
    }

    /** The visible views of the foreground screen and its dialogs: class, id name, text, visibility. */
    fun tree(): String {
        val out = StringBuilder("${top.javaClass.simpleName}\n")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (id != null) out.append(" #").append(id)
            if (view is TextView) out.append(" \"").append(view.text).append('"')
            if (view is WebView) out.append(" url=").append(shadowOf(view).lastLoadedUrl)
            out.append(" visible\n")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        roots().forEach { walk(it, 1) }
        return out.toString()
    }
}
