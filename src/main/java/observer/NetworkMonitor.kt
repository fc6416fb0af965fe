package observer

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.base3.BaseApplication
import monitor.Monitor
import nettype.NetworkType
import dlna.NetworkUtils
import java.lang.reflect.Method

/**
 * Tells registered objects when the network type changes, by calling their public methods
 * annotated with @Monitor that take one NetworkType, when the type is in the method's filter.
 * Calls are made on the main thread.
 */
class NetworkMonitor private constructor() {
    private val observers = LinkedHashMap<Any, List<Method>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listeningTo: Context? = null
    private var lastType: NetworkType? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mainHandler.post { dispatch() }
        }

        override fun onLost(network: Network) {
            mainHandler.post { dispatch() }
        }
    }

    /**
     * Registering the same object again changes nothing.
     */
    fun register(observer: Any) {
        startListening()
        if (!observers.containsKey(observer)) {
            observers[observer] = observer.javaClass.methods.filter {
                it.isAnnotationPresent(Monitor::class.java) &&
                        it.parameterTypes.contentEquals(arrayOf(NetworkType::class.java))
            }
        }
    }

    fun unregister(observer: Any) {
        observers.remove(observer)
    }

    private fun startListening() {
        val app = BaseApplication.getInstance()
        if (listeningTo === app) return
        listeningTo = app
        lastType = null
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    /**
     * Only a type different from the last one told is passed on.
     */
    private fun dispatch() {
        val type = NetworkUtils.getNetworkType(BaseApplication.getInstance())
        if (type == lastType) return
        lastType = type
        // A copy, so an observer may unregister while being told.
        for ((observer, methods) in observers.entries.toList()) {
            for (method in methods) {
                if (type in method.getAnnotation(Monitor::class.java)!!.monitorFilter) {
                    method.invoke(observer, type)
                }
            }
        }
    }

    companion object {
        private val sharedMonitor by lazy { NetworkMonitor() }

        @JvmStatic
        fun getInstance(): NetworkMonitor = sharedMonitor
    }
}
