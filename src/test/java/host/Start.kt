package host

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/** Starts the app as Android would and takes commands from the arguments or standard input. */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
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
    @Test
    fun run() {
        val host = AppHost().start()
        host.advance(12_000)
        println(host.tree())
        val commands = System.getProperty("host.commands")?.lineSequence() ?: generateSequence { readLine() }
        for (line in commands) {
            val words = line.trim().split(Regex("\\s+"))
            if (words[0] == "quit") return
            try { command(host, words) } catch (e: Exception) { println("error: ${e.message}") }
            println("> ${host.top.javaClass.simpleName}")
        }
    }

    private fun command(host: AppHost, words: List<String>) {
        when (words[0]) {
            "tree" -> print(host.tree())
            "click" -> host.click(words[1])
            "back" -> host.back()
            "wait" -> host.advance(words[1].toLong())
            "background" -> host.background(words[1].toLong())
            "shot" -> shot(host, File(words[1]))
            "" -> {}
            else -> println("unknown command: ${words[0]}")
        }
    }

    private fun shot(host: AppHost, file: File) {
        val root = host.top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        host.dialogs().forEach { it.dialog?.window?.decorView?.draw(canvas) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
