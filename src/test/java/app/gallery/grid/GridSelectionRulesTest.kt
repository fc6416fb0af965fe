/*
 * Each test runs on a picker grid holding five camera images and opens the picker for images with
 * 1 to 9 picks. A long press followed by a drag must select every cell from the pressed one to the
 * one released over. Dropping a pick from the picked strip must update both the grid's selection
 * and the list held in SelectViewModel. Posting an ActivityResultEvent must make no subscriber
 * throw.
 */
package app.gallery.grid

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.viewmodel.SelectViewModel
import app.select.PickerTestHost
import app.select.PickerTestHost.cell
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import app.select.PickerTestHost.layout
import app.select.PickerTestHost.tap
import event.ActivityResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Rules of the picker's grid (BaseMediaFragment): drag selection and the events it takes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridSelectionRulesTest {

    /**
     * Storage access and the images are in place before startRepository, so the first load already
     * lists all five.
     */
    @Before
    fun photos() {
        grantStorage()
        val store = mediaStore()
        for (i in 1..5) addImage(store, "DCIM/Camera/p$i.jpg", i * 1_000_000L)
        startRepository()
    }

    @Test
    fun longPressThenDragPicksTheCellsDraggedOver() {
        val picker = PickerTestHost.openPicker(mediaType = 1, min = 1, max = 9).get()
        val items = gridItems(picker, 5)
        val grid = PickerTestHost.grid(picker)

        // The long press goes to the image view inside the cell, and afterwards only the pressed
        // item is selected.
        cell(picker, items[0]).findViewById<View>(R.id.iv_image).performLongClick()
        assertEquals(listOf(items[0]), grid.selectedItems)

        val target = cell(picker, items[2])
        val x = target.left + target.width / 2f
        val y = target.top + target.height / 2f
        val time = SystemClock.uptimeMillis()
        // Two moves and an up at the centre of the third cell are dispatched straight to the
        // RecyclerView. The looper is then idled so that posted updates run before the asserts.
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            grid.mMediaRecyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Dragging from items[0] to items[2] also takes items[1] in between, so three items are
        // selected, and the strip's adapter must show the same count.
        assertEquals(items.subList(0, 3).toSet(), grid.selectedItems.toSet())
        assertEquals(3, PickerTestHost.picked(picker).adapter!!.itemCount)
    }

    @Test
    fun droppingAPickFromTheStripKeepsTheOtherPicksStored() {
        val picker = PickerTestHost.openPicker(mediaType = 1, min = 1, max = 9).get()
        val items = gridItems(picker, 5)
        val grid = PickerTestHost.grid(picker)
        tap(picker, items[0])
        tap(picker, items[1])

        val strip = PickerTestHost.picked(picker)
        // The strip is laid out first so its child views exist and can be clicked.
        layout(strip)
        strip.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(items[1]), grid.selectedItems)
        // The ViewModel is requested from the grid fragment itself, so this is the same instance
        // the grid writes its selection to.
        val stored = ViewModelProvider(grid)[SelectViewModel::class.java].mediaListLiveData
        assertEquals(listOf(items[1]), stored.value)
    }

    @Test
    fun gridTakesAnActivityResultEventWithoutFailing() {
        PickerTestHost.openPicker(mediaType = 1, min = 1, max = 9).get()
        val failures = ArrayList<Throwable>()
        // With EventBus defaults, a throwing subscriber makes EventBus post a
        // SubscriberExceptionEvent, so an empty list means no subscriber failed on the event.
        val watcher = object {
            @Subscribe
            fun onFailure(event: SubscriberExceptionEvent) {
                failures.add(event.throwable)
            }
        }
        EventBus.getDefault().register(watcher)
        try {
            EventBus.getDefault().post(ActivityResultEvent())
        } finally {
            EventBus.getDefault().unregister(watcher)
        }
        assertEquals(emptyList<Throwable>(), failures)
    }
}
