/*
 * Re-exports the generated R.id values of the app's R class as compile-time constants under one
 * object.
 */
package base

import com.talretix.vpn.tool.R

/**
 * Each constant is inlined where it is used and equals the R.id field of the same name. Removing
 * or renaming that id in a layout therefore means changing it here too.
 */
object ViewIds {
    const val drawerLayout = R.id.drawerLayout
    const val menuButton = R.id.menuButton
    const val switchCard = R.id.switchCard
    const val flagImage = R.id.flagImage
    const val locationText = R.id.locationText
    const val vipBadge = R.id.vipBadge
    const val powerButton = R.id.powerButton
    const val powerIcon = R.id.powerIcon
    const val statusText = R.id.statusText
    const val statusHint = R.id.statusHint
    const val connectedLayout = R.id.connectedLayout
    const val uptimeText = R.id.uptimeText
    const val downloadTotalText = R.id.downloadTotalText
    const val downloadSpeedText = R.id.downloadSpeedText
    const val uploadTotalText = R.id.uploadTotalText
    const val uploadSpeedText = R.id.uploadSpeedText
    /**
     * DrawerStateListener looks this id up to hide the frame while the drawer is open and show it
     * again when it closes.
     */
    const val adFrame = R.id.adFrame
    const val aboutButton = R.id.aboutButton
    const val drawerItemOne = R.id.drawerItemOne
    const val drawerItemTwo = R.id.drawerItemTwo
    const val flagIcon = R.id.flagIcon
    const val locationName = R.id.locationName
    const val vipIcon = R.id.vipIcon
    const val selectIcon = R.id.selectIcon
    const val divider = R.id.divider
    const val tipsIcon = R.id.tipsIcon
    const val tipsDot = R.id.tipsDot
    const val tipsMessage = R.id.tipsMessage
    const val cancelButton = R.id.cancelButton
    const val confirmButton = R.id.confirmButton
    const val closeButton = R.id.closeButton
    const val unlockButton = R.id.unlockButton
    const val loadingImage = R.id.loadingImage
}
