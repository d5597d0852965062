package base

import android.content.Context

/**
 * The application context, set by StartupConfig.register before anything else runs.
 */
object AppHolder {
    lateinit var context: Context
}
