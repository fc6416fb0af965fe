/*
 * Detail viewer opened on a media URI, optionally scoped to an album path taken from the extras.
 * It asks SimpleDetailViewModel to load the album items for that URI and publishes each observed
 * result into DetailStore. A MemoryUpdatedEvent on the main thread repoints the URI at the item
 * currently displayed and reloads, so the list refreshes around what the user is viewing. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import gallery.detail.DetailFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import event.MemoryUpdatedEvent
import app.res.ThemeRes
import org.greenrobot.eventbus.ThreadMode
import app.gallery.data.DetailStore
import app.ui.EventBusHelper
import app.gallery.viewmodel.SimpleDetailViewModel
import org.greenrobot.eventbus.Subscribe

class CameraSimpleDetailActivity : BaseDetailActivity() {
    private var mediaUri: Uri? = null
    private var loaded = false
    private var albumPath: String? = null
    private val viewModel by viewModels<SimpleDetailViewModel>()

    override fun createDetailFragment(args: Bundle?): BaseDetailFragment {
        return DetailFragment.newInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDetailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        mediaUri = intent.data
        val extras = intent.extras
        if (extras != null) {
            albumPath = extras.getString("key-album-path")
        }
        // A launch with just a data URI, as other apps send, loads too, with no album path.
        loadMedia()
        viewModel.albumChildren.observe(this, Observer {
            handleLoadResult(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        // currentItem can be null, and in that case the previous URI is reused for the reload.
        val item = mDetailFragment.currentItem
        if (item != null) {
            mediaUri = item.displayUri
        }
        loadMedia()
    }

    // Publishes the loaded list; the fragment and start index are set only on the first result.
    private fun handleLoadResult(result: Pair<Int, List<MediaItem>>) {
        DetailStore.detailItems.value = result.second
        if (!loaded) {
            loaded = true
            showDetailFragment()
            val current = result.first
            // A negative index, for example -1, becomes 0, so the start position is the first
            // item.
            val cur = if (current < 0) 0 else current
            DetailStore.clickPosition.value = cur
        }
    }

    override fun applyTheme(dark: Boolean) {
        setTheme(if (dark) ThemeRes.GalleryTheme_Simple_Detail_NoActionBar_Dark else ThemeRes.GalleryTheme_Simple_Detail_NoActionBar)
    }

    private fun loadMedia() {
        // With no URI nothing is requested, so no result arrives and the fragment is never shown.
        if (mediaUri == null) return
        viewModel.getAlbumChildrenListByPath(mediaUri!!, albumPath)
    }
}
