/*
 * Runs the app inside Robolectric as one JUnit test and drives it with text commands. Start.main
 * passes its arguments to the test through the host.commands system property, runs StartSession
 * with JUnitCore, prints each failure trace and exits with 0 or 1. StartSession.run starts an
 * AppHost with the optional remote config values, advances it by 12_000 and then runs one command
 * per line. After startup and after each command it prints the app's new output and the simple
 * class name of host.top.
 */
package host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Properties
import kotlin.system.exitProcess

/** Starts the app as Android would and takes commands from the arguments or standard input. */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore takes classes, not arguments, so each argument becomes one command line: the
        // arguments "click Ok" and "quit" give two lines.
        if (args.isNotEmpty()) System.setProperty("host.commands", args.joinToString("\n"))
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartSession {
    /**
     * Counts of log lines, toasts and intents already printed; news prints only the entries past
     * these counts and then moves the counts up.
     */
    private var logs = 0
    private var toasts = 0
    private var intents = 0
    private val toastText = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }

    @Test
    fun run() {
        // REMOTE_CONFIG names a properties file of what the remote config server answers (fire_vpns, fire_ad_configs).
        val remote = System.getenv("REMOTE_CONFIG")?.let { file -> Properties().apply { File(file).reader().use(::load) } }
        // Every property of the file becomes one map entry; with REMOTE_CONFIG unset the host
        // starts with an empty map.
        val host = AppHost().start(remote?.stringPropertyNames()?.associateWith(remote::getProperty) ?: emptyMap())
        host.advance(12_000)
        news(host)
        println(host.tree())
        // With the property set, the loop ends after its last line even without quit; otherwise it
        // reads standard input until readLine returns null.
        val commands = System.getProperty("host.commands")?.lineSequence() ?: generateSequence { readLine() }
        for (line in commands) {
            // For "  wait  500 " the name is "wait" and the rest is "500"; a blank line gives the
            // name "", which does nothing.
            val name = line.trim().substringBefore(' ')
            if (name == "quit") return
            // A failing command, such as "wait abc" failing in toLong, prints its message and the
            // loop goes on.
            try { command(host, name, line.trim().substringAfter(' ', "").trim()) } catch (e: Exception) { println("error: ${e.message}") }
            news(host)
            println("> ${host.top.javaClass.simpleName}")
        }
    }

    private fun command(host: AppHost, name: String, rest: String) {
        when (name) {
            "tree" -> print(host.tree())
            "click" -> host.click(rest)
            "back" -> host.back()
            "wait" -> host.advance(rest.toLong())
            "background" -> host.background(rest.toLong())
            "refuse-vpn" -> host.refuseVpn()
            "shot" -> shot(host, File(rest))
            "" -> {}
            else -> println("unknown command: $name")
        }
    }

    /** What shows no view: new lines of the app's log tag, new toasts, intents started for other apps. */
    private fun news(host: AppHost) {
        val log = ShadowLog.getLogsForTag("AppLogs")
        log.drop(logs).forEach { println("log: ${it.msg}") }
        val shown = shadowOf(host.app).shownToasts
        shown.drop(toasts).forEach { println("toast: ${toastText.get(Shadow.extract<ShadowToast>(it))}") }
        host.external.drop(intents).forEach {
            // When an intent wraps another in EXTRA_INTENT, the wrapped intent's EXTRA_TEXT is
            // printed too.
            @Suppress("DEPRECATION") val target = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
            // Prints the action, or the component's short name when there is no action, then the
            // data and the wrapped text, leaving out nulls.
            println("intent: " + listOfNotNull(it.action ?: it.component?.flattenToShortString(), it.dataString, target).joinToString(" "))
        }
        logs = log.size
        toasts = shown.size
        intents = host.external.size
    }

    private fun shot(host: AppHost, file: File) {
        val root = host.top.window.decorView
        // createBitmap throws when the decor view has a width or height of 0, and that error is
        // printed like any failed command.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Dialogs are drawn onto the same canvas after the activity, so they appear on top of it.
        host.dialogs().forEach { it.dialog?.window?.decorView?.draw(canvas) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
