/*
 * Flips the ad frame's visibility as the drawer opens and closes, finding the view in the activity
 * each time.
 */
package listener

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import base.ViewIds

/**
 * Hides the home native ad while the drawer is open.
 */
class DrawerStateListener(private val activity: Activity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        // INVISIBLE keeps the frame's space, so the layout does not shift; a missing view is
        // simply skipped.
        activity.findViewById<View>(ViewIds.adFrame)?.visibility = View.INVISIBLE
    }

    override fun onDrawerClosed(drawerView: View) {
        activity.findViewById<View>(ViewIds.adFrame)?.visibility = View.VISIBLE
    }
}
