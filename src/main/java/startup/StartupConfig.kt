package startup

import android.app.Activity
import android.app.Application
import base.AppHolder
import kotlin.reflect.KClass

object StartupConfig {
    /**
     * The activity that the VPN service's notification opens.
     */
    var activityClass: Class<out Activity>? = null

    fun register(app: Application, activity: KClass<out Activity>) {
        AppHolder.context = app
        activityClass = activity.java
    }
}
