package com.fenvaro.photos.gallery.simple.widget.video

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.gallery.data.GalleryTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Rules of the preview's video view.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryVideoViewRulesTest {

    @Test
    fun setVolumeChangesTheVolumeAndLeavesThePosition() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var media: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> media = shadow }
        val uri = Uri.parse("content://media/external/video/media/1")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val player = PlayerController.obtain(activity.applicationContext)
        player.observeLifecycle(activity)
        val view = GalleryVideoView(activity)
        player.setDataSource(uri)
        player.prepare()
        player.start()
        waitUntil { player.isPlaying }
        assertEquals("a preview starts muted", 0f, media!!.leftVolume)

        view.setVolume(1f)

        assertEquals(1f, media!!.leftVolume)
        assertEquals(-1, media!!.pendingSeek)
    }
}
