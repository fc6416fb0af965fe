package com.fenvaro.photos.gallery.simple.ui.detail.camera

import ac.h_2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.x_2
import camera.DetailFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import event.MemoryUpdatedEvent
import app.res.ThemeRes
import org.greenrobot.eventbus.ThreadMode
import app.gallery.data.DetailStore
import app.ui.EventBusHelper
import app.gallery.viewmodel.SimpleDetailViewModel
import xf.m_2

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
        detailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        mediaUri = intent.data
        val extras = intent.extras
        if (extras != null) {
            albumPath = extras.getString("key-album-path")
            // Loading starts only when the intent carries extras; a launch with just a data URI
            // loads nothing here.
            loadMedia()
        }
        // LiveData delivers the latest value once the activity is active, so a result posted
        // before this observer is registered is still handled.
        viewModel.getAlbumChildren().observe(this, Observer {
            handleLoadResult(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @m_2(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        val item = detailFragment.currentItem
        if (item != null) {
            // The reload is keyed on the item currently shown rather than on the URI from the
            // launch intent.
            mediaUri = item.displayUri
        }
        loadMedia()
    }

    // Publishes the loaded list; the fragment and start index are set only on the first result.
    private fun handleLoadResult(result: h_2<Int, List<MediaItem>>) {
        (DetailStore.detailLiveData() as x_2<List<MediaItem>>).n(result.d())
        if (!loaded) {
            loaded = true
            showDetailFragment()
            val current = result.c()
            // A negative index is clamped, e.g. -1 opens position 0.
            val cur = if (current < 0) 0 else current
            DetailStore.indexLiveData().n(cur)
        }
    }

    override fun applyTheme(dark: Boolean) {
        setTheme(if (dark) ThemeRes.GalleryTheme_Simple_Detail_NoActionBar_Dark else ThemeRes.GalleryTheme_Simple_Detail_NoActionBar)
    }

    private fun loadMedia() {
        // Without a URI there is nothing to load, so the call is skipped.
        if (mediaUri == null) return
        viewModel.loadAlbumChildrenByPath(mediaUri!!, albumPath)
    }
}
