/*
 * Switches notification 2 to an importing message with an indeterminate bar. It then hands
 * service.parseNodes a lazy sequence that drops null node strings and runs Parsers.parseJson on
 * each remaining one as it is consumed.
 */
package com.github.shadowsocks.subscription

import androidx.core.app.NotificationCompat
import com.talretix.vpn.tool.R
import core.Notifications

class ImportSubscriptionTask(
    private val builder: NotificationCompat.Builder,
    private val service: SubscriptionService,
    private val nodes: List<String?>
) {
    suspend operator fun invoke() {
        val notification = Notifications.notificationManager()
        builder.setContentText(service.getText(R.string.importing_subscription))
        // A max of zero with indeterminate set shows a moving bar, so no count is needed here.
        builder.setProgress(0, 0, true)
        notification.notify(2, builder.build())
        service.parseNodes(
            nodes.asSequence().filterNotNull().map(transform = Parsers::parseJson)
        )
    }
}
