package service

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService

/** Holds the listener the VPN service reports its state changes to, and the last state reported. */
object ServiceBinder {
    private var listener: VpnServiceListener? = null

    var state = BaseService.State.Idle
        private set

    fun attach(listener: VpnServiceListener) {
        this.listener = listener
    }

    fun report(state: BaseService.State, profileName: String?, msg: String?) {
        this.state = state
        val deliver = Runnable { listener?.onConnectionStateChanged(state, profileName, msg) }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else Handler(Looper.getMainLooper()).post(deliver)
    }
}
