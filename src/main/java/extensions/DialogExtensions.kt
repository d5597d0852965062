/*
 * Shows a dialog fragment tagged with its class's simple name.
 */
package extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.showDialog(fm: FragmentManager) {
    show(fm, javaClass.simpleName)
}
