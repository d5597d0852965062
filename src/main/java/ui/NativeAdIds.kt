/*
 * The native ad layout's asset view ids as compile-time constants.
 */
package ui

import com.talretix.vpn.tool.R

object NativeAdIds {
    const val media = R.id.media
    const val icon = R.id.icon
    const val headline = R.id.headline
    const val body = R.id.body
    const val callToAction = R.id.callToAction
}
