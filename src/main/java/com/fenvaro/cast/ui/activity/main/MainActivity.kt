/*
 * Runs the home screen of a casting app. Its tiles lead to permission requests, media pickers and
 * other screens, and it follows Wi-Fi and Wi-Fi P2P state through a CastReceiver that is
 * registered only between onResume and onPause. Cast state lives in static fields on App: castType
 * (1 image, 2 video, 3 audio, -1 none), connectedDevice, currentMedia, castPath, castTitle and
 * currentIndex. Picker results, stop callbacks and the view model's castState write these fields,
 * and updateProjectionButton and updateCastInfo read them back into the UI. StatusNotifier
 * messages refresh the cast row only while the activity is resumed. initView must set up
 * p2pManager, p2pChannel and locationManager before onResume and the tile handlers use them.
 */
package com.fenvaro.cast.ui.activity.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat

import app.base3.BaseBindingActivity
import app.res.GalleryManager
import app.selector.MediaSelection
import app.ui.binding.CastMainBinding
import app.ui.dialog.GuideDialog
import app.ui.dialog.PermissionDialog
import app.util.AppUtils
import app.util.ThemeUtils
import app.util3.AdUtils
import app.util3.loadImage
import app.util3.loadImageWithScale
import app.util3.ResourceExtensions

import promotion.AppItem
import promotion.AppListListener
import promotion.PromotionSdk

import viewmodel.CastViewModel

import cast.CastManager
import cast.StatusNotifier

import com.bumptech.glide.Glide
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.SettingsActivity
import com.fenvaro.cast.ui.activity.UseCastActivity
import com.fenvaro.cast.ui.activity.controller.ControllerActivity
import com.fenvaro.cast.ui.activity.controller.ControllerImageActivity
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.fenvaro.data.bean.MediaBean
import com.fenvaro.promotion.ads.helper.AdsHelper

import gift.GiftConfig

import listener.StopCompleteListener

import response.ActionResponse

import permission.Permission
import permission.PermissionCallback
import permission.PermissionRequester

import receiver.CastReceiver

import screen.mirroring.screenmirroring.cast.R

import wifi.WifiUtils

import java.util.Observable
import java.util.Observer

/**
 * The implemented interfaces bring in four kinds of events: the promotion app list
 * (AppListListener), loss of the P2P channel (ChannelListener), network and P2P broadcasts
 * (CastReceiver.Callback), and StatusNotifier string messages (Observer).
 */
class MainActivity : BaseBindingActivity<CastMainBinding, CastViewModel>(), AppListListener,
    WifiP2pManager.ChannelListener, CastReceiver.Callback, Observer {
    /**
     * registerP2pReceiver creates this and unregisterP2pReceiver sets it back to null, so each
     * resume builds a fresh receiver.
     */
    var castReceiver: CastReceiver? = null
    /**
     * These stay null if initialize fails in initView. They are still passed as they are to the
     * view model and to CastReceiver.
     */
    var p2pManager: WifiP2pManager? = null
    var p2pChannel: WifiP2pManager.Channel? = null
    /**
     * Assigned in initView and read with !! in checkLocationEnabled.
     */
    var locationManager: LocationManager? = null
    /**
     * Set when the user is sent to the location settings, so the dialog's dismiss listener does
     * not also run checkCastReadiness. onResume clears it when the user comes back.
     */
    private var locationSettingsOpened = false
    /**
     * Read inside the runnables posted by update(), so the resumed state is checked when the
     * refresh actually runs, not when the message arrives. onPause sets it to false.
     */
    private var isResumed = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A NullPointerException in these two steps leaves both P2P fields null, and initView
        // carries on with the rest of the setup.
        try {
            p2pManager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
            p2pChannel = p2pManager!!.initialize(this, Looper.getMainLooper(), this)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        binding.giftBadgeActionView.setGiftImage(R.drawable.ic_home_free)
        // The gift badge is shown only when GiftConfig reports gifts as enabled. Otherwise it is
        // GONE and takes no space.
        binding.giftBadgeActionView.setVisibility(if (GiftConfig.isGiftEnabled(this)) View.VISIBLE else View.GONE)
        // On tall screens the mirroring card gets a larger fixed height
        binding.emptyView.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The 600 is compared with getHeight(), which is in pixels. For example, an
                    // emptyView measured at 720 px sets the mirroring tile to 160 dp and its shape
                    // layer to 168 dp. Under 600 px the heights from the layout file stay.
                    if (binding.emptyView.getHeight() >= 600) {
                        val params = binding.screenMirroringLayout.getLayoutParams()
                        params.height = AppUtils.dpToPx(160f)
                        binding.screenMirroringLayout.setLayoutParams(params)
                        val mirroringLayoutParams =
                            binding.screenMirroringShapeLayout.getLayoutParams()
                        mirroringLayoutParams.height = AppUtils.dpToPx(168f)
                        binding.screenMirroringShapeLayout.setLayoutParams(mirroringLayoutParams)
                    }
                    // Removing the listener after its first pass makes it run once. Each
                    // setLayoutParams call above starts another layout pass, which would otherwise
                    // call this listener again.
                    binding.emptyView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                }
            })

        // Local media tiles are made square, sized from the picture tile's width
        binding.mainLocalMediaLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val imageLayoutParams =
                        binding.mainLocalMediaLayout.getLayoutParams()
                    // Both rows take their height from the picture tile's width. For a width of
                    // 300 px the first row becomes 300 px and the second becomes 300 px plus 6 dp,
                    // which is 318 px at density 3.
                    imageLayoutParams.height = binding.pictureLayout.getWidth()
                    binding.mainLocalMediaLayout.setLayoutParams(imageLayoutParams)
                    val audioLayoutParams =
                        binding.mainLocalMediaLayout2.getLayoutParams()
                    audioLayoutParams.height = binding.pictureLayout.getWidth() +
                            AppUtils.dpToPx(6f)
                    binding.mainLocalMediaLayout2.setLayoutParams(audioLayoutParams)
                    // Removed here for the same one-shot reason as the listener above.
                    binding.mainLocalMediaLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                }
            })
        // The bottom container is handed to AdUtils.loadBannerAd. onPreDestroy later removes its
        // banner through AdsHelper.
        AdUtils.loadBannerAd(binding.googleBottomAdFl)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // Pairs with deleteObserver in onPreDestroy. Between the two calls, update() receives
        // every message posted to StatusNotifier.
        StatusNotifier.getInstance().addObserver(this)
        PromotionSdk.init(this, "/ToolAppList.xml")
        // Passing this as the listener makes the loaded list arrive in onAppListLoaded.
        PromotionSdk.loadAppList(this, this)

        // All ten views share one click listener. They are told apart by view id in onViewClick.
        binding.settingsLayout.setOnClickListener(this.clickListener)
        binding.wifiLayout.setOnClickListener(this.clickListener)
        binding.deviceManagerLayout.setOnClickListener(this.clickListener)
        binding.screenMirroringLayout.setOnClickListener(this.clickListener)
        binding.pictureLayout.setOnClickListener(this.clickListener)
        binding.videoLayout.setOnClickListener(this.clickListener)
        binding.audioLayout.setOnClickListener(this.clickListener)
        binding.castMediaInfoLayout.setOnClickListener(this.clickListener)
        binding.castStopLayout.setOnClickListener(this.clickListener)
        binding.useLayout.setOnClickListener(this.clickListener)
        // 0 means not mirroring and 1 means mirroring to App.mirrorTarget. Null and any other value
        // leave the card as it is.
        viewModel.mirrorState().observe(this
        ) { status: Int? ->
            if (status == null) {
                return@observe
            }
            if (status == 0) {

                binding.deviceLayout.setBackground(null)
                binding.deviceIcon.setImageResource(R.drawable.ic_home_mirror)
                binding.deviceName.setText(getString(R.string.cast2_screen_mirroring))
            } else if (status == 1) {

                binding.deviceLayout.setBackground(ResourceExtensions.getDrawable(R.drawable.ic_circle_blue))
                binding.deviceIcon.setImageResource(R.drawable.ic_home_mirror_white)
                binding.deviceName.setText(
                    getString(R.string.cast2_screen_mirroring_mirror_to_colon) + App.mirrorTarget
                )
            }
        }
        // castState 0 means the cast has ended. Unlike the stop button, it also clears
        // connectedDevice, then refreshes both the device row and the media row. The "cast_stop"
        // it posts also reaches this activity's own update(), which runs updateCastInfo again if
        // resumed. Status 1 changes nothing.
        viewModel.castState().observe(this
        ) { status: Int? ->
            if (status == null) {
                return@observe
            }
            if (status == 0) {
                App.castType = -1
                App.connectedDevice = null
                App.currentMedia = null
                App.currentIndex = 0
                App.castTitle = null
                App.castPath = null
                updateProjectionButton()
                updateCastInfo()
                StatusNotifier.getInstance().postMessage("cast_stop")
            } else if (status == 1) {
            }
        }
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Undoes what registerEventBus and initView set up: the observer, the bottom banner and
        // the promotion SDK.
        StatusNotifier.getInstance().deleteObserver(this)
        AdsHelper.getInstance(this).removeBanner(binding.googleBottomAdFl)
        PromotionSdk.release(getApplication())
    }

    /**
     * StatusNotifier may call this on any thread, so the UI work is posted to the main thread.
     * Both known messages cause the same refresh. Any other argument, null included, is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg == "set_play_item_success") {
            runOnUiThread(Runnable {
                if (isResumed) {
                    updateCastInfo()
                }
            })
        } else if (arg == "cast_stop") {
            runOnUiThread(Runnable {
                if (isResumed) {
                    updateCastInfo()
                }
            })
        }
    }

    override fun onViewClick(id: Int) {
        // Each branch matches one of the ids registered in registerEventBus. An id not listed here
        // does nothing.
        if (id == R.id.settings_layout) {
            AppUtils.startActivityLater(this, SettingsActivity::class.java)
        } else if (id == R.id.screen_mirroring_layout) {
            // Request code 1001 asks for fine location. If granted, the location provider is
            // checked and the Wi-Fi name label is refreshed. If denied, the flow skips the
            // location check and goes straight to checkCastReadiness.
            val callback = PermissionCallback()
            callback.onGranted { _: Int ->
                checkLocationEnabled()

                binding.wifiNameTv.setText(
                    WifiUtils.getWifiName(
                        this
                    )
                )
            }
            callback.onDenied { _: Int, _: List<Permission> ->

                checkCastReadiness()
            }
            PermissionRequester.request(
                this,
                1001,
                callback, *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        } else if (id == R.id.wifi_layout) {
            // If opening the Wi-Fi picker throws, a dialog is shown instead. Its only button just
            // dismisses it.
            try {
                AppUtils.openSystemSettings(this, WifiManager.ACTION_PICK_WIFI_NETWORK)
            } catch (e: Exception) {

                val builder = AlertDialog.Builder(this)
                val dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_device_not_device, null)
                builder.setView(dialogView)
                val alertDialog = builder.create()
                alertDialog.show()
                dialogView.findViewById<LinearLayoutCompat>(R.id.screen_mirroring_go_btn)
                    .setOnClickListener(View.OnClickListener { view: View? -> alertDialog.dismiss() })
            }
        } else if (id == R.id.device_manager_layout) {
            // The device manager's result comes back to onActivityResult under
            // REQUEST_CODE_DEVICE_MANAGER.
            AdUtils.showAdThen(this) {
                DeviceManagerActivity.launchForResult(
                    this, REQUEST_CODE_DEVICE_MANAGER
                )
            }
        } else if (id == R.id.picture_layout) {
            val callback = PermissionCallback()
            callback.onGranted { _: Int ->
                pickLocalImage()
            }
            // Only the first denied permission is looked at. When its shouldShowRationale() is
            // false, a dialog offers this app's details page in system settings. When it is true,
            // or the list is empty, nothing is shown.
            callback.onDenied { _: Int, deniedPermissions: List<Permission> ->
                val iterator = deniedPermissions.iterator()
                if (iterator.hasNext() && !iterator.next().shouldShowRationale()) {
                    PermissionDialog.newInstance()
                        .setTitle(getString(R.string.cast2_tips))
                        .setMessage(getString(R.string.cast2_open_storage_permission))
                        .setListener {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.setData(Uri.fromParts("package", packageName, null))
                            startActivity(intent)
                        }
                        .show(this)
                }
            }
            // Images ask for both read and write storage under code 1002. If granted,
            // pickLocalImage opens the gallery.
            PermissionRequester.request(
                this,
                1002,
                callback,
                *arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        } else if (id == R.id.video_layout) {
            val callback = PermissionCallback()
            callback.onGranted { _: Int ->
                pickLocalVideo()
            }
            callback.onDenied { _: Int, deniedPermissions: List<Permission> ->
                val iterator = deniedPermissions.iterator()
                if (iterator.hasNext() && !iterator.next().shouldShowRationale()) {
                    PermissionDialog.newInstance()
                        .setTitle(getString(R.string.cast2_tips))
                        .setMessage(getString(R.string.cast2_open_storage_permission))
                        .setListener {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.setData(Uri.fromParts("package", packageName, null))
                            startActivity(intent)
                        }
                        .show(this)
                }
            }
            // Video asks only for read storage, under code 1003.
            PermissionRequester.request(
                this,
                1003,
                callback, *arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        } else if (id == R.id.audio_layout) {
            val callback = PermissionCallback()
            callback.onGranted { _: Int ->
                pickLocalAudio()
            }
            callback.onDenied { _: Int, deniedPermissions: List<Permission> ->
                val iterator = deniedPermissions.iterator()
                if (iterator.hasNext() && !iterator.next().shouldShowRationale()) {
                    PermissionDialog.newInstance()
                        .setTitle(getString(R.string.cast2_tips))
                        .setMessage(getString(R.string.cast2_open_storage_permission))
                        .setListener {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.setData(Uri.fromParts("package", packageName, null))
                            startActivity(intent)
                        }
                        .show(this)
                }
            }
            // Audio uses the same permission and request code as video. Only the callback differs.
            PermissionRequester.request(
                this,
                1003,
                callback, *arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        } else if (id == R.id.use_layout) {
            AppUtils.startActivityLater(this, UseCastActivity::class.java)
        } else if (id == R.id.cast_media_info_layout) {
            openCurrentCastController()
        } else if (id == R.id.cast_stop_layout) {
            // Stops the current cast through CastManager's controller. Nothing happens on failure.
            CastManager.getInstance().getController()
                .stop(object : StopCompleteListener {
                    override fun onStopFailed(item: ActionResponse?) {
                    }

                    // onStopSuccess is a completed stop. It clears the media fields but keeps
                    // App.connectedDevice, so the device stays connected. The UI refresh is posted
                    // with runOnUiThread because the callback thread is not fixed here.
                    override fun onStopSuccess(item: ActionResponse?) {
                        App.castType = -1
                        App.currentMedia = null
                        App.currentIndex = 0
                        App.castTitle = null
                        App.castPath = null
                        runOnUiThread(Runnable {
                            updateCastInfo()
                        })
                        StatusNotifier.getInstance().postMessage("cast_stop")
                    }
                })
        }
    }

    /**
     * The picked audio comes back to onActivityResult under REQUEST_CODE_LOCAL_AUDIO.
     */
    private fun pickLocalAudio() {
        AdUtils.showAdThen(this) {
            MediaSelection.pickAudio(
                this,
                REQUEST_CODE_LOCAL_AUDIO
            )
        }
    }

    /**
     * Switches between the Wi-Fi row and the connected-device row, based only on whether
     * App.connectedDevice is set, and changes the device manager icon to match.
     */
    private fun updateProjectionButton() {
        if (App.connectedDevice != null) {
            binding.wifiLayout.setVisibility(View.GONE)
            binding.castInfoLayout.setVisibility(View.VISIBLE)
            binding.castInfoName.setText(App.connectedDevice.getDetails().getFriendlyName())
            binding.deviceManagerIcon.setImageResource(R.drawable.ic_home_projection_connect)
        } else {
            binding.wifiLayout.setVisibility(View.VISIBLE)
            binding.castInfoLayout.setVisibility(View.GONE)
            binding.deviceManagerIcon.setImageResource(R.drawable.ic_home_projection)
        }
    }

    private fun updateCastInfo() {
        try {
            // Video (2) and audio (3) need both a media item and a device. Image casts (1) use
            // castPath instead. This branch and the image branch read connectedDevice, and any
            // exception thrown here falls through to the catch below, which shows the guide row.
            if (App.currentMedia != null && App.connectedDevice != null) {
                binding.useLayout.setVisibility(View.GONE)
                binding.castMediaInfoLayout.setVisibility(View.VISIBLE)
                binding.castMediaName.setText(App.currentMedia.getName())
                binding.castDeviceName.setText(App.connectedDevice.getDetails().getFriendlyName())
                // A castType other than 2 or 3 leaves the previous cover image in place. Video
                // uses loadImage with a video placeholder, and audio uses loadImageWithScale with
                // an audio placeholder.
                if (App.castType == 2) {
                    binding.castCoverIv.loadImage(
                        App.currentMedia.getCover(),
                        App.currentMedia.getPath(),
                        R.drawable.video_ic
                    )
                }
                if (App.castType == 3) {
                    binding.castCoverIv.loadImageWithScale(
                        App.currentMedia.getCover(),
                        App.currentMedia.getPath(),
                        R.drawable.audio_ic
                    )
                }
            } else if (App.castType == 1 && App.castPath != null) {
                binding.useLayout.setVisibility(View.GONE)
                binding.castMediaInfoLayout.setVisibility(View.VISIBLE)
                binding.castMediaName.setText(App.castTitle)
                binding.castDeviceName.setText(App.connectedDevice.getDetails().getFriendlyName())
                // For image casts, Glide loads App.castPath directly as the cover.
                Glide.with(this).load(App.castPath).into(binding.castCoverIv)
            } else {
                // Reached when nothing is being cast, for example castType -1 after a stop, or
                // castType 1 with no castPath. The guide row takes the place of the media row.
                binding.useLayout.setVisibility(View.VISIBLE)
                binding.castMediaInfoLayout.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            binding.useLayout.setVisibility(View.VISIBLE)
            binding.castMediaInfoLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Wi-Fi on/off changes are received but cause no update.
     */
    override fun onWifiEnabledChanged(enabled: Boolean) {
    }

    //Wi-Fi P2p
    override fun onPeersChanged(peers: MutableCollection<WifiP2pDevice>) {
        // The P2P callbacks below pass their events on to CastViewModel without doing anything
        // else here.
        viewModel.updatePeers(peers)
    }

    override fun onConnectionInfoAvailable(wifiP2pInfo: WifiP2pInfo) {
        viewModel.requestConnectionInfo(p2pManager, p2pChannel)
    }

    override fun onWifiP2pDisconnected() {
        viewModel.onDisconnected()
    }

    /**
     * Losing the network clears the connected device through App and hides the device row. The
     * media row is not refreshed here.
     */
    override fun onNetworkUnavailable() {

        binding.wifiNameTv.setText(getString(R.string.cast2_wifi_no_connect))
        binding.wifiIv.setImageResource(R.drawable.ic_home_wifi_fail)
        App.clearConnectedDevice()
        updateProjectionButton()
    }

    override fun onChannelDisconnected() {
    }

    /**
     * Shows the current Wi-Fi name and the connected icon. These are the values that
     * onNetworkUnavailable replaced.
     */
    override fun onWifiConnected() {

        binding.wifiNameTv.setText(WifiUtils.getWifiName(this))
        binding.wifiIv.setImageResource(R.drawable.ic_home_wifi)
    }

    /**
     * If the network location provider is off, a dialog offers the location settings. If it is on,
     * checkCastReadiness runs at once unless the user is just returning from those settings.
     */
    private fun checkLocationEnabled() {
        if (!locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            PermissionDialog.newInstance()
                .setTitle(getString(R.string.cast2_tips))
                .setMessage(getString(R.string.cast2_open_location))
                .setListener {
                    // The flag is what the dismiss listener checks, so leaving for the settings
                    // does not also open the guide or the cast settings. onResume clears it again.
                    locationSettingsOpened = true
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTING)
                }
                .setOnDismissListener {
                    if (!locationSettingsOpened) {
                        checkCastReadiness()
                    }
                }
                .show(this)
            return
        } else {
            if (!locationSettingsOpened) {
                checkCastReadiness()
            }
        }
    }

    /**
     * Either shows the guide dialog or opens the system cast settings, depending on
     * ThemeUtils.isShowGuide(). Both actions go through AdUtils.showAdThen.
     */
    private fun checkCastReadiness() {
        if (ThemeUtils.isShowGuide()) {
            AdUtils.showAdThen(this) {
                GuideDialog.newInstance().show(this)
            }
        } else {
            AdUtils.showAdThen(this) {
                AppUtils.openSystemSettings(
                    this,
                    Settings.ACTION_CAST_SETTINGS
                )
            }
        }
    }

    /**
     * Both rows are rebuilt from the App fields on every resume, because the controller and device
     * screens may have changed those fields. The connection query and peer discovery receive the
     * P2P fields even when they are null.
     */
    override fun onResume() {
        super.onResume()
        locationSettingsOpened = false
        isResumed = true
        registerP2pReceiver()
        updateProjectionButton()
        updateCastInfo()
        viewModel.requestConnectionInfo(p2pManager, p2pChannel)
        viewModel.discoverPeers()
        PromotionSdk.onResume(this)
        if (PromotionSdk.shouldShowOnResume()) {
            PromotionSdk.showOnResume(this)
        }
    }

    override fun onStart() {
        super.onStart()
        PromotionSdk.onStart(this)
    }

    /**
     * Mirrors onResume: stops UI refreshes from update() and drops the receiver.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        unregisterP2pReceiver()
    }

    /**
     * The receiver is built with the current manager, channel and this as callback, then
     * registered with CastReceiver's own filter.
     */
    private fun registerP2pReceiver() {
        if (castReceiver == null) {
            castReceiver = CastReceiver(p2pManager, p2pChannel, this)
        }
        registerReceiver(castReceiver, CastReceiver.intentFilter())
    }

    /**
     * The receiver is unregistered and released, then set to null, so the next registerP2pReceiver
     * builds a new one.
     */
    private fun unregisterP2pReceiver() {
        val receiver = castReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
            castReceiver?.release()
            castReceiver = null
        }
    }

    /**
     * Back presses go entirely to PromotionSdk.onBackPressed. The superclass method is not called
     * here.
     */
    override fun onBackPressed() {
        PromotionSdk.onBackPressed(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_DEVICE_MANAGER is the device manager request from the device manager tile.
        if (requestCode == REQUEST_CODE_DEVICE_MANAGER && resultCode == RESULT_OK) {
            showToast(getString(R.string.cast2_screen_projection_connect_sucess))
        }
        // The gallery picker's result. Any current cast is stopped first and the type is set to
        // image. Only the first selected path is used: with a connected device
        // it goes straight to the image controller, otherwise to the device manager with type 1.
        if (requestCode == REQUEST_CODE_LOCAL_IMAGE && resultCode == RESULT_OK && data != null) {
            StatusNotifier.getInstance().postMessage("cast_stop")
            App.currentMedia = null
            App.castType = 1
            // If the path list is empty, nothing is launched, but castType is still 1 and
            // currentMedia is already cleared. With paths [a, b], only a is passed on.
            val paths = GalleryManager.getSelectedPaths(data)
            if (!paths.isEmpty()) {
                if (App.connectedDevice != null) {
                    AdUtils.showAdThen(this) {
                        ControllerImageActivity.LAUNCHER.launch(
                            this,
                            paths[0]
                        )
                    }
                } else {
                    AdUtils.showAdThen(this) {
                        DeviceManagerActivity.launchWithImagePath(
                            this,
                            1,
                            paths[0]
                        )
                    }
                }
            }
        }
        // The video and audio results set castType first and pass the same number to
        // handleMediaIntent, which forwards it to the device manager when no device is connected.
        if (requestCode == REQUEST_CODE_LOCAL_VIDEO && resultCode == RESULT_OK && data != null) {
            App.castType = 2
            handleMediaIntent(data, 2)
        }
        if (requestCode == REQUEST_CODE_LOCAL_AUDIO && resultCode == RESULT_OK && data != null) {
            App.castType = 3
            handleMediaIntent(data, 3)
        }
    }

    /**
     * The selection comes back to onActivityResult under REQUEST_CODE_LOCAL_IMAGE.
     */
    private fun pickLocalImage() {
        AdUtils.showAdThen(this) {
            GalleryManager.startSelect(
                this,
                REQUEST_CODE_LOCAL_IMAGE,
                1,
                1,
                1,
                false
            )
        }
    }

    /**
     * The selection comes back to onActivityResult under REQUEST_CODE_LOCAL_VIDEO.
     */
    private fun pickLocalVideo() {
        AdUtils.showAdThen(this) {
            MediaSelection.pickVideo(
                this,
                REQUEST_CODE_LOCAL_VIDEO
            )
        }
    }

    private fun handleMediaIntent(data: Intent, type: Int) {
        // A null selection still clears App.currentMedia and then does nothing more.
        val mediaBean: MediaBean? = MediaSelection.getMediaFromIntent(data)
        // currentIndex is reset to 0 whenever a new selection arrives, even before the null check.
        App.currentMedia = mediaBean
        App.currentIndex = 0
        if (mediaBean != null) {
            // With a device connected, the current cast is stopped first, and the controller opens
            // only once stop reports through onStopSuccess; onStopFailed opens nothing. If stop
            // throws, the controller is opened directly.
            if (App.connectedDevice != null) {
                try {
                    CastManager.getInstance().getController()
                        .stop(object : StopCompleteListener {
                            override fun onStopFailed(item: ActionResponse?) {
                            }

                            override fun onStopSuccess(item: ActionResponse?) {
                                AdUtils.showAdThen(this@MainActivity) {
                                    ControllerActivity.start(
                                        this@MainActivity,
                                        mediaBean,
                                        true
                                    )
                                }
                            }
                        })
                } catch (e: Exception) {
                    AdUtils.showAdThen(this) {
                        ControllerActivity.start(
                            this,
                            mediaBean,
                            true
                        )
                    }
                }
            } else {
                AdUtils.showAdThen(this) {
                    // type is 2 for video or 3 for audio, as set by the calling branch in
                    // onActivityResult.
                    DeviceManagerActivity.launchWithMedia(
                        this,
                        type,
                        mediaBean
                    )
                }
            }
        }
    }

    /**
     * Reopens the screen for the cast in progress. Image casts open the image controller with a
     * null path. Video and audio casts open ControllerActivity with false, where a new pick passes
     * true. With neither an image cast nor current media, nothing opens.
     */
    private fun openCurrentCastController() {
        if (App.castType == 1) {
            AdUtils.showAdThen(this) {
                ControllerImageActivity.LAUNCHER.launch(
                    this,
                    null
                )
            }
        } else if (App.currentMedia != null) {
            AdUtils.showAdThen(this) {
                ControllerActivity.start(
                    this,
                    App.currentMedia,
                    false
                )
            }
        }
    }

    /**
     * Supplies the view model class that the base activity creates for this screen.
     */
    override fun createViewModelInit(): BaseBindingActivity.ViewModelInit<CastViewModel> {
        return BaseBindingActivity.ViewModelInit(1, CastViewModel::class.java)
    }


    /**
     * Stores and applies the loaded promotion list, then refreshes the gift badge so it reflects
     * the list. It always returns true.
     */
    override fun onAppListLoaded(appList: java.util.ArrayList<AppItem?>?): kotlin.Boolean {
        PromotionSdk.setAppList(appList)
        PromotionSdk.applyAppList(this)
        binding.giftBadgeActionView.refresh()
        return true
    }

    /**
     * The four activity request codes match the branches in onActivityResult, and 3004 belongs to
     * the location settings screen. The permission requests use their own codes, 1001 to 1003,
     * passed directly in onViewClick.
     */
    companion object {
        private const val REQUEST_CODE_LOCATION_SETTING = 3004
        private const val REQUEST_CODE_LOCAL_VIDEO = 3002
        private const val REQUEST_CODE_LOCAL_AUDIO = 3003
        private const val REQUEST_CODE_LOCAL_IMAGE = 3001
        private const val REQUEST_CODE_DEVICE_MANAGER = 2000
    }
}
