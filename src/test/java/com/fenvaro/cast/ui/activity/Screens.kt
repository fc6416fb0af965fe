package com.fenvaro.cast.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cast.RendererHost.Companion.waitFor
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import screen.mirroring.screenmirroring.cast.R
import java.io.File
import java.time.Duration

/**
 * The user's side of the screen tests: a phone on Wi-Fi (its address loopback, as TestApp set it),
 * the screen a tap or a result opens next, what a screen shows, and a picture of it.
 */
object Screens {
    const val WIFI = "Home Wi-Fi"

    fun onWifi() {
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi.connectionInfo).setSSID(WIFI)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Runs the main looper for a while: interstitials show and close, delayed steps run. */
    fun idle(ms: Long = 0) {
        if (ms == 0L) shadowOf(Looper.getMainLooper()).idle()
        else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the screen [from] started last (through startActivity or for a result). */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from).nextStartedActivity
            ?: error("${from.javaClass.simpleName} started nothing")
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        val controller = Robolectric.buildActivity(type, intent).setup()
        idle()
        return controller
    }

    /**
     * The user leaves [screen] (after it finished itself or on Back) for [to], the screen that
     * opened it: [to] gets its result and comes to the front.
     */
    fun back(screen: ActivityController<out Activity>, to: ActivityController<out Activity>) {
        val result = shadowOf(screen.get())
        screen.pause()
        shadowOf(to.get()).receiveResult(screen.intent, result.resultCode, result.resultIntent)
        to.restart().resume()
        screen.stop().destroy()
        idle()
    }

    /**
     * In the device manager the user taps the TV (the stand-in renderer, found by the manager's
     * search); once connected, the manager moves on and closes.
     */
    fun connectTv(devices: ActivityController<DeviceManagerActivity>) {
        val list = devices.get().findViewById<RecyclerView>(R.id.connect_device_available_list_view)
        waitFor("the TV listed") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitFor("connected") { App.connectedDevice != null }
        idle(1500)
        check(devices.get().isFinishing)
    }

    /** The texts a user sees on the screen, top to bottom. */
    fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    fun screenshot(activity: Activity, name: String): File {
        idle(100)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
