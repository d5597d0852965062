/*
 * Shows a long toast on the subscription service with the text errorMessage builds from the given
 * exception.
 */
package com.github.shadowsocks.subscription

import android.widget.Toast
import utils.errorMessage

class ShowErrorToast(private val service: SubscriptionService, private val error: Exception) {
    suspend operator fun invoke() = Toast.makeText(service, errorMessage(error), Toast.LENGTH_LONG).show()
}
