/*
 * Cancels notification 2, which the import and progress tasks post, then sets updateLiveData to
 * true.
 */
package com.github.shadowsocks.subscription

import core.Notifications

class CancelNotificationTask {
    suspend operator fun invoke() {
        Notifications.notificationManager().cancel(2)
        SubscriptionService.updateLiveData.value = true
    }
}
