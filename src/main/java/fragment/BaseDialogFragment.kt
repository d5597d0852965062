/*
 * Abstract base over DialogFragment that adds no behaviour of its own.
 */
package fragment

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment()
