/*
 * Gets the system NotificationManager through AppHolder's context, which must already be set.
 */
package core

import android.app.NotificationManager
import base.AppHolder

object Notifications {
    fun notificationManager(): NotificationManager =
        AppHolder.context.getSystemService(NotificationManager::class.java)
}
