package app.gallery.viewers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
import children.ChildrenFragment
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.simple.ui.children.CutoutAlbumChildrenActivity
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowDialog
import screen.mirroring.screenmirroring.cast.R
import java.io.File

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
     * The app's own files for an album folder, as the editor that made them records them: one
     * cached image per name, newest last (the database numbers them).
     */
    fun cacheAlbum(folder: File, vararg names: String) {
        folder.mkdirs()
        val items = names.mapIndexed { i, name ->
            val file = File(folder, name)
            file.outputStream().use { Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            CacheImageItem(0).apply {
                path = file.absolutePath
                displayName = name
                mimeType = "image/jpeg"
                width = 12
                height = 10
                dateTaken = 1_600_000_000_000L + i * 1000L
                bucketId = folder.absolutePath.lowercase().hashCode()
                isPrivate = true
                privatePath = file.absolutePath
            }
        }
        GalleryTestHost.database { it.insertCacheImages(items) }
    }

    /**
     * Opens an album's children screen for the app's own files of the folder, as the host does.
     */
    fun openCutoutAlbum(folder: File): ActivityController<CutoutAlbumChildrenActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CutoutAlbumChildrenActivity::class.java)
        intent.putExtra("key-album-path", folder.absolutePath)
        intent.putExtra("key-file-source-type", 1)
        return start(CutoutAlbumChildrenActivity::class.java, intent)
    }

    /**
     * The album children grid once it shows count items, laid out.
     */
    fun children(activity: CutoutAlbumChildrenActivity, count: Int): ChildrenFragment {
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<ChildrenFragment>().single()
        GalleryTestHost.waitUntil { grid.mAdapter.getItems().size == count }
        PickerTestHost.layout(grid.mMediaRecyclerView)
        return grid
    }

    /**
     * Taps an item's cell in the grid; returns the intent of the screen it opens.
     */
    fun tapCell(activity: CutoutAlbumChildrenActivity, grid: ChildrenFragment, index: Int): Intent {
        val holder = grid.mMediaRecyclerView.findViewHolderForAdapterPosition(index)!!
        holder.itemView.findViewById<View>(R.id.iv_image).performClick()
        idle()
        return shadowOf(activity).nextStartedActivityForResult.intent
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

    /**
     * Taps a view the user sees.
     */
    fun tap(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        check(view.isShown) { "${activity.resources.getResourceEntryName(id)} is not on screen" }
        view.performClick()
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
