package viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.base3.BaseViewModel
import cast.CastManager
import com.fenvaro.cast.App
import listener.DeviceSearchListener
import listener.TransportListener
import org.jupnp.model.meta.Device
import response.TransportInfoResponse

/**
 * The device manager's view model. Devices the search finds arrive one by one: renderers (which
 * can be cast to) in availableDevices, other devices in moreDevices, and an update to one of those
 * in refreshMoreDevices. connectAgain fires when a search ran out of time finding nothing.
 * connectState follows connect: 0 connecting, 1 connected, -1 the renderer did not answer.
 */
class ConnectDeviceListener : BaseViewModel(), DeviceSearchListener {
    val availableDevices = MutableLiveData<Device<*, *, *>>()
    val moreDevices = MutableLiveData<Device<*, *, *>>()
    val refreshMoreDevices = MutableLiveData<Device<*, *, *>>()
    val connectAgain = MutableLiveData<Boolean>()
    val connectState = MutableLiveData<Int>()

    /**
     * Search events come on UPnP threads; each is handed to the main thread on its own, so none
     * is lost the way postValue would merge them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The device being connected; an answer about any other (or after disconnect) is dropped.
     */
    private var connecting: Device<*, *, *>? = null

    /**
     * Listens to the search; the devices already found arrive at once.
     */
    fun initData() {
        CastManager.getInstance().addListener(this)
    }

    /**
     * Points the controller at the device and asks its transport state: an answer makes it the
     * connected device.
     */
    fun connect(device: Device<*, *, *>) {
        connecting = device
        connectState.value = 0
        val controller = CastManager.getInstance().controller
        controller.setDevice(device)
        controller.getTransportInfo(object : TransportListener {
            override fun onTransportStateChanged(transportInfoResponse: TransportInfoResponse) {
                handler.post {
                    if (connecting === device) {
                        connecting = null
                        App.connectedDevice = device
                        connectState.value = 1
                    }
                }
            }

            override fun onTransportInfoFailed(transportInfoResponse: TransportInfoResponse?) {
                handler.post {
                    if (connecting === device) {
                        connecting = null
                        connectState.value = -1
                    }
                }
            }
        })
    }

    /**
     * Gives up the connection: the pending attempt's answer is dropped and no renderer is kept.
     */
    fun disconnect() {
        connecting = null
        CastManager.getInstance().controller?.setDevice(null)
        App.clearConnectedDevice()
    }

    override fun onDeviceAdded(device: Device<*, *, *>) {
        handler.post {
            if (isRenderer(device)) availableDevices.value = device else moreDevices.value = device
        }
    }

    override fun onDeviceUpdated(device: Device<*, *, *>) {
        handler.post {
            if (isRenderer(device)) availableDevices.value = device else refreshMoreDevices.value = device
        }
    }

    override fun onDeviceRemoved(device: Device<*, *, *>) {
    }

    override fun onSearchFinished() {
        handler.post { connectAgain.value = true }
    }

    override fun onCleared() {
        super.onCleared()
        CastManager.getInstance().removeListener(this)
        handler.removeCallbacksAndMessages(null)
    }

    private fun isRenderer(device: Device<*, *, *>): Boolean = device.type.type == "MediaRenderer"
}
