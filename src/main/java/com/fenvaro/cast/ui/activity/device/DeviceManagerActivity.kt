/*
 * Lets the user pick a cast target from the devices found by CastManager's search, connect to it,
 * and then pass the media from the launch intent to a controller screen. initView reads the intent
 * extras into castType and either an image path or a MediaBean, and sets up two device lists.
 * registerEventBus feeds the view model's LiveData streams into those lists and a connect dialog,
 * then fires the first search click. A search runs only while canSearch is true, and the Wi-Fi
 * callbacks switch that flag. A successful connect waits 1500 ms and shows an ad;
 * finishWithSelection then records App.castType, opens the matching controller and returns
 * RESULT_OK.
 */
package com.fenvaro.cast.ui.activity.device

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.base3.BaseBindingActivity
import app.base3.BindingAdapter
import cast.CastManager
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.UseCastActivity
import com.fenvaro.cast.ui.activity.controller.ControllerActivity
import com.fenvaro.cast.ui.activity.controller.ControllerImageActivity
import com.fenvaro.cast.ui.activity.main.MainActivity
import com.fenvaro.data.bean.MediaBean
import app.ui.binding.ConnectDeviceBinding
import databinding.ItemDeviceBinding
import app.ui.dialog.DeviceConnectDialog
import event.ProjectionEvent
import app.util3.AdUtils
import app.util3.appendItem
import app.util3.createVerticalLayoutManager
import app.util3.itemCount
import app.util3.updateItem
import app.util3.insertItemAt
import listener.ProjectionListener
import observer.NetworkMonitor
import org.jupnp.model.meta.Device
import androidx.transition.TransitionManager
import screen.mirroring.screenmirroring.cast.R
import app.util.AppUtils
import viewmodel.ConnectDeviceListener
import wifi.WifiUtils

class DeviceManagerActivity : BaseBindingActivity<ConnectDeviceBinding, ConnectDeviceListener>() {

    companion object {
        /**
         * No extras are sent, so castType becomes -1 and mediaBean stays null. finishWithSelection
         * then opens no controller and only returns RESULT_OK to the caller.
         */
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, DeviceManagerActivity::class.java), requestCode)
        }

        /**
         * castType should not be 1 here. If it is, initView reads the path extra instead and this
         * MediaBean is ignored.
         */
        fun launchWithMedia(activity: Activity, castType: Int, mediaBean: MediaBean) {
            activity.startActivity(Intent(activity, DeviceManagerActivity::class.java).apply {
                putExtra("key_intent_cast_type", castType)
                putExtra("key_intent_media", mediaBean)
            })
        }

        /**
         * The path is read only when castType is 1. With any other value, initView looks for the
         * media extra, finds none, and no controller is launched.
         */
        fun launchWithImagePath(activity: Activity, castType: Int, imagePath: String) {
            activity.startActivity(Intent(activity, DeviceManagerActivity::class.java).apply {
                putExtra("key_intent_cast_type", castType)
                putExtra("key_intent_media_path", imagePath)
            })
        }

        /**
         * Opens the screen with no extras and no result, so after a connect it simply finishes.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, DeviceManagerActivity::class.java))
        }
    }

    /**
     * Holds -1 when the launch intent has no cast type. A value of 1 selects image-path mode, and
     * any other value selects MediaBean mode.
     */
    private var castType = 0
    private var mediaBean: MediaBean? = null
    private var mediaPath: String? = null
    private var connectDialog: DeviceConnectDialog? = null
    /**
     * Starts false, so searches are refused until onWifiConnected sets it. onNetworkUnavailable
     * sets it false again.
     */
    private var canSearch = false
    /**
     * Set when a row is tapped, before connect is called, so the dialog shown for connect state 0
     * can display that device's name.
     */
    private var pendingDeviceName: String? = null
    /**
     * Runs on the main looper and carries the delayed finish that follows a successful connect.
     * onPreDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun createViewModelInit(): BaseBindingActivity.ViewModelInit<ConnectDeviceListener> =
        BaseBindingActivity.ViewModelInit(1, ConnectDeviceListener::class.java)

    override fun getLayoutResId(): Int = R.layout.activity_device_manager

    override fun initView(savedInstanceState: Bundle?) {
        connectDialog = DeviceConnectDialog()
        // The default of -1 applies when the extra is missing.
        castType = intent.getIntExtra("key_intent_cast_type", -1)
        if (castType == 1) {
            mediaPath = intent.getStringExtra("key_intent_media_path")
        } else {
            mediaBean = intent.getParcelableExtra("key_intent_media")
        }

        binding.availableDeviceList.apply {
            layoutManager = createVerticalLayoutManager()
            // The marker shows only when the row's UDN identifier string matches the one in
            // App.connectedDevice. With no connected device, every marker is hidden.
            adapter = BindingAdapter<ItemDeviceBinding, Device<*, *, *>>(R.layout.item_device) { binding, item, _ ->
                val name = item.details.friendlyName
                binding.deviceName.text = name
                val connected = App.connectedDevice
                if (connected != null) {
                    binding.connectedIcon.visibility =
                        if (item.identity.udn.identifierString == connected.identity.udn.identifierString) View.VISIBLE else View.GONE
                } else binding.connectedIcon.visibility = View.GONE
                // The name is stored first so that the connecting dialog can label itself.
                binding.itemLayout.setOnClickListener {
                    pendingDeviceName = name
                    viewModel.connect(item)
                }
                // Tapping the connected marker stops the running projection
                binding.connectedIcon.setOnClickListener {
                    CastManager.getInstance().getController().stopProjection(object : ProjectionListener {
                        override fun onDisconnected(projection: ProjectionEvent?) {
                            runOnUiThread {
                                binding.connectedIcon.visibility = View.GONE
                                showToast(getString(R.string.cast2_screen_projection_interrupt))
                            }
                            // The icon and toast changes are posted to the UI thread. The
                            // clearing, listener reset and core shutdown run directly on the
                            // callback's thread.
                            App.clearConnectedDevice()
                            CastManager.getInstance().getController().setProjectionListener(null)
                            CastManager.getInstance().shutdownCore()
                        }

                        // An error leaves the marker and App.connectedDevice unchanged.
                        override fun onError(projection: ProjectionEvent?) {}
                    })
                }
            }
        }
        binding.moreDeviceList.apply {
            layoutManager = createVerticalLayoutManager()
            // Binds rows the same way as the available list, but no stop-projection listener is
            // attached to the marker here.
            adapter = BindingAdapter<ItemDeviceBinding, Device<*, *, *>>(R.layout.item_device) { binding, item, _ ->
                val name = item.details.friendlyName
                binding.deviceName.text = name
                val connected = App.connectedDevice
                if (connected != null) {
                    binding.connectedIcon.visibility =
                        if (item.identity.udn.identifierString == connected.identity.udn.identifierString) View.VISIBLE else View.GONE
                } else binding.connectedIcon.visibility = View.GONE
                binding.itemLayout.setOnClickListener {
                    pendingDeviceName = name
                    viewModel.connect(item)
                }
            }
        }

        AdUtils.loadBannerAd(binding.googleBottomAdFrame)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        binding.wifiLayout.setOnClickListener(clickListener)
        binding.searchLayout.setOnClickListener(clickListener)
        viewModel.initData()

        // Each emission is a single device, and it is added without checking whether the list
        // already holds it.
        viewModel.availableDevices.observe(this) { item ->
            binding.wifiDescText.visibility = View.INVISIBLE
            showBottomPanel()
            val rv = binding.availableDeviceList
            // The connected device is placed first
            if (App.connectedDevice == item) rv.insertItemAt(0, item) else rv.appendItem(item)
            updateEmptyState()
        }
        viewModel.moreDevices.observe(this) { item ->
            binding.wifiDescText.visibility = View.INVISIBLE
            showBottomPanel()
            binding.moreDeviceList.appendItem(item)
            updateEmptyState()
        }
        // Passes the device to updateItem instead of adding a new row.
        viewModel.refreshMoreDevices.observe(this) { item ->
            binding.moreDeviceList.updateItem(item)
            updateEmptyState()
        }
        // Replaces the list with retry text, and the next search brings the list back.
        viewModel.connectAgain.observe(this) {
            binding.wifiDescText.text = getString(R.string.cast2_cast_to_device_connect_again)
            binding.wifiDescText.visibility = View.VISIBLE
            binding.deviceListLayout.visibility = View.GONE
            updateEmptyState()
        }
        // Handles three states: -1 for a timeout, 0 for connecting and 1 for connected. Any other
        // value is ignored.
        viewModel.connectState.observe(this) { state ->
            when (state) {
                -1 -> {
                    connectDialog?.dismiss()
                    showToast(getString(R.string.cast2_connect_timeout))
                }
                // connectDialog is created in initView, so the null-safe chain normally reaches
                // show.
                0 -> connectDialog?.setDeviceName(pendingDeviceName)?.setOnClose {
                    // Closing only disconnects; it does not start a new connect.
                    viewModel.disconnect()
                }?.show(this)
                1 -> {
                    CastManager.getInstance().shutdownCore()
                    // The dialog stays up for 1500 ms after a successful connect, then the ad and
                    // the finish follow, unless the screen is destroyed first.
                    handler.postDelayed({
                        connectDialog?.dismiss()
                        // The ad callback runs before finishWithSelection, so the controller opens
                        // only once the ad step is done.
                        AdUtils.showAdThen(this) { finishWithSelection() }
                    }, 1500)
                }
            }
        }
        // The click goes through onViewClick. If Wi-Fi is not yet known, canSearch is still false
        // and nothing happens. onWifiConnected repeats the click later.
        binding.searchLayout.performClick()
    }

    /**
     * The Wi-Fi row opens the system Wi-Fi picker after an ad. The search row, if allowed, shows
     * loading text, collapses the list panel and starts a search.
     */
    override fun onViewClick(id: Int) {
        if (id != R.id.search_layout) {
            if (id == R.id.wifi_layout) {
                AdUtils.showAdThen(this) { AppUtils.openSystemSettings(this, WifiManager.ACTION_PICK_WIFI_NETWORK) }
            }
        } else if (canSearch) {
            binding.wifiDescText.text = getString(R.string.cast2_searching_loading)
            binding.wifiDescText.visibility = View.VISIBLE
            hideBottomPanel()
            CastManager.getInstance().search(null, 60)
        }
    }

    /**
     * Publishes castType globally before the controller is launched, so the controller can read
     * it. A missing path or MediaBean skips the launch, but RESULT_OK is still set.
     */
    private fun finishWithSelection() {
        App.castType = castType
        if (App.castType == 1) {
            mediaPath?.let { ControllerImageActivity.LAUNCHER.launch(this, it) }
        } else {
            mediaBean?.let { ControllerActivity.start(this, it, true) }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Shows each list when it holds at least one item, and its "none" text otherwise. The two
     * lists are checked separately.
     */
    private fun updateEmptyState() {
        binding.apply {
            if (availableDeviceList.itemCount() > 0) {
                availableDeviceList.visibility = View.VISIBLE
                availableNoTipText.visibility = View.GONE
            } else {
                availableDeviceList.visibility = View.GONE
                availableNoTipText.visibility = View.VISIBLE
            }
            if (moreDeviceList.itemCount() > 0) {
                moreDeviceList.visibility = View.VISIBLE
                moreNoTipText.visibility = View.GONE
            } else {
                moreDeviceList.visibility = View.GONE
                moreNoTipText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Re-anchors tipLayout under topLayout with an animated transition, so the tip moves up into
     * the space the hidden device list leaves.
     */
    private fun hideBottomPanel() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.connectContainer)
        constraintSet.connect(
            binding.tipLayout.getId(),
            ConstraintSet.TOP,
            binding.topLayout.getId(),
            ConstraintSet.BOTTOM
        )
        TransitionManager.beginDelayedTransition(binding.connectContainer)
        constraintSet.applyTo(binding.connectContainer)
        binding.deviceListLayout.visibility = View.GONE
    }

    private fun showBottomPanel() {
        // The check makes repeated device emissions skip the transition once the panel is already
        // visible.
        if (binding.deviceListLayout.visibility == View.GONE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.connectContainer)
            constraintSet.connect(
                binding.tipLayout.getId(),
                ConstraintSet.TOP,
                binding.deviceListLayout.getId(),
                ConstraintSet.BOTTOM
            )
            TransitionManager.beginDelayedTransition(binding.connectContainer)
            constraintSet.applyTo(binding.connectContainer)
            binding.deviceListLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses App.connectedDevice to decide the back target.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no connected device, MainActivity is started in this screen's place.
        if (App.connectedDevice != null) {
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_device_manager, menu)
        menu?.let {
            // Uses the white help icon when the status bar is transparent.
            if (isTransparentStatus()) it.findItem(R.id.menu_help).setIcon(R.drawable.ic_device_help_white)
            updateGiftMenu(it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_help) {
            AdUtils.showAdThen(this) { UseCastActivity.launcher.launch(this, 1) }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Blocks searches, shows the not-connected state, and forgets the connected device.
     */
    override fun onNetworkUnavailable() {
        canSearch = false
        binding.apply {
            wifiDescText.visibility = View.VISIBLE
            deviceListLayout.visibility = View.GONE
            wifiBackgroundIcon.setImageResource(R.drawable.ic_circle_gray)
            wifiIcon.setImageResource(R.drawable.ic_connect_wifi_black)
            wifiNameText.text = getString(R.string.cast2_wifi_not_connected)
            wifiDescText.text = getString(R.string.cast2_wifi_not_connected_desc)
            // Puts back the click listener that onWifiConnected removed.
            wifiLayout.setOnClickListener(clickListener)
        }
        App.clearConnectedDevice()
    }

    override fun onWifiConnected() {
        canSearch = true
        binding.apply {
            wifiDescText.visibility = View.INVISIBLE
            wifiBackgroundIcon.setImageResource(R.drawable.ic_circle_blue)
            wifiIcon.setImageResource(R.drawable.ic_connect_wifi_white)
            wifiNameText.text = WifiUtils.getWifiName(this@DeviceManagerActivity)
            // The Wi-Fi row stays unclickable while connected; onNetworkUnavailable restores its
            // listener.
            wifiLayout.setOnClickListener(null)
        }
        // Posted to the UI thread because this callback may arrive on another thread. canSearch
        // is already true here, so the click starts a search.
        runOnUiThread { binding.searchLayout.performClick() }
    }

    /**
     * Removing the handler's callbacks cancels a pending post-connect finish, so it cannot run
     * after the screen is destroyed.
     */
    override fun onPreDestroy() {
        super.onPreDestroy()
        handler.removeCallbacksAndMessages(null)
        NetworkMonitor.getInstance().unregister(this)
    }
}
