/*
 * Shows short toasts from a string resource or plain text through AppHolder's application context.
 */
package util

import android.widget.Toast
import base.AppHolder

object ToastHelper {
    fun showResource(res: Int) {
        Toast.makeText(AppHolder.context, res, Toast.LENGTH_SHORT).show()
    }

    fun showText(text: String) {
        Toast.makeText(AppHolder.context, text, Toast.LENGTH_SHORT).show()
    }
}
