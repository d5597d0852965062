package util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.talretix.vpn.tool.R
import java.util.Locale

object UiHelper {
    /**
     * The mipmap named by the flag, or the plain fallback flag when there is none.
     */
    fun flagResource(context: Context, flag: String?): Int {
        val id = if (flag.isNullOrEmpty()) 0
        else context.resources.getIdentifier(flag, "mipmap", context.packageName)
        return if (id != 0) id else R.mipmap.flag_default
    }

    /**
     * An endless turn around the view's centre, once a second.
     */
    fun rotateAnimation(context: Context): Animation =
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000L
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }

    /**
     * Milliseconds as "HH:MM:SS".
     */
    fun formatUptime(context: Context, millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
