/*
 * Adds one to the completed counter kept on the service and redraws notification 2 as a
 * determinate bar. setProgress takes the maximum first, so progress is the total and completed the
 * position, for example 3 of 10.
 */
package com.github.shadowsocks.subscription

import androidx.core.app.NotificationCompat
import com.talretix.vpn.tool.R
import core.Notifications

class UpdateProgressNotification(
    private val service: SubscriptionService,
    private val builder: NotificationCompat.Builder,
    private val progress: Int
) {
    suspend operator fun invoke() {
        service.completed++
        val notification = Notifications.notificationManager()
        builder.setContentText(service.getString(R.string.notification_progress, service.completed, progress))
        builder.setProgress(progress, service.completed, false)
        notification.notify(2, builder.build())
    }
}
