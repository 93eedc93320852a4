package app.util

import android.content.Context
import android.net.ConnectivityManager
import app.api.AppContext

object NetworkStatus {
    /** Whether the device has a connected network (ACCESS_NETWORK_STATE). */
    fun isConnected(): Boolean {
        val manager = AppContext.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
