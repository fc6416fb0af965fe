package app.gallery.viewers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import app.gallery.data.GalleryTestHost
import app.select.PickerTestHost
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowDialog
import screen.mirroring.screenmirroring.cast.R

/**
 * The user's and the system's side of the viewer tests: the intents the host starts the viewers
 * with, the bars, menus and dialogs a user taps, and the system's consent screen.
 */
object ViewerTestHost {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Opens the camera detail as its host does: the item's uri, and the album it pages through.
     */
    fun openCameraDetail(uri: Uri, albumFolder: String): ActivityController<CameraSimpleDetailActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraSimpleDetailActivity::class.java)
        intent.data = uri
        intent.putExtra("key-album-path", GalleryTestHost.file(albumFolder).absolutePath)
        return start(CameraSimpleDetailActivity::class.java, intent)
    }

    private val started = ArrayList<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        idle()
        return controller
    }

    /**
     * Closes the screens a test opened, so none of them is left subscribed to the process-wide
     * event bus and detail store when the next test starts.
     */
    fun closeAll() {
        for (controller in started.reversed()) controller.close()
        started.clear()
        idle()
    }

    /**
     * The detail fragment once its current page is on screen.
     */
    fun detail(activity: BaseDetailActivity): BaseDetailFragment {
        GalleryTestHost.waitUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<BaseDetailFragment>().firstOrNull()?.findCurrentPage() != null
        }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BaseDetailFragment>().single()
        PickerTestHost.layout(activity.window.decorView)
        return fragment
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Taps the row of the popup menu that is showing.
     */
    fun tapMenu(title: String) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = findList(popup.contentView)!!
        PickerTestHost.layout(list)
        val position = (0 until list.adapter.count).single { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        idle()
    }

    private fun findList(view: View): ListView? {
        if (view is ListView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * The system's consent screen the viewer asked for: its request, and the code its answer
     * comes back under.
     */
    fun consentRequest(activity: Activity): Pair<Intent, Int> {
        val request = shadowOf(activity).lastIntentSenderRequest
        val pending = (request.intentSender as RoboIntentSender).pendingIntent
        return Pair(shadowOf(pending).savedIntent, request.requestCode)
    }

    /**
     * The consent screen covers the viewer while it is up.
     */
    fun leave(controller: ActivityController<out Activity>) {
        controller.pause().stop()
    }

    /**
     * The consent screen closes: the viewer comes back to the front, then gets the answer.
     */
    fun comeBack(controller: ActivityController<out Activity>) {
        controller.restart()
    }

    fun answer(controller: ActivityController<out Activity>, requestCode: Int, resultCode: Int) {
        (controller.get() as ComponentActivity).activityResultRegistry.dispatchResult(requestCode, resultCode, null)
        controller.resume()
        idle()
    }
}
