/*
 * Album children screen that hosts a ChildrenFragment built from the launch intent's extras,
 * themed light or dark from NightModeManager. When a shared-element return brings back a
 * MediaItem, the activity rebroadcasts it on EventBus as an ItemResultEvent, tagged with the
 * fragment it came from. Activity results are passed on to the fragment.
 */
package com.fenvaro.photos.gallery.simple.ui.children

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import children.ChildrenFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import event.ItemResultEvent
import app.res.IdRes
import app.res.LayoutRes
import app.res.ThemeRes
import app.gallery.ui.setImmersiveMode
import app.ui.NightModeManager
import org.greenrobot.eventbus.EventBus

class CutoutAlbumChildrenActivity : BaseActivity() {
    lateinit var mChildrenFragment: ChildrenFragment

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // The class loader is set first so that the MediaItem parcelable can be unmarshalled
            // from the extras.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val item = data.getParcelableExtra<MediaItem>("key-result-shared")
            val fromFragment = data.getStringExtra("args-from-fragment")
            if (item != null) {
                EventBus.getDefault().post(ItemResultEvent(item, fromFragment))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mChildrenFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animations suppresses the window transition when this activity
        // opens.
        overridePendingTransition(0, 0)
        val manager = NightModeManager.getInstance(this)
        val dark = manager.isDarkMode
        // The theme is chosen before setContentView so that the layout inflates with the light or
        // dark styling.
        setTheme(if (dark) ThemeRes.GalleryTheme_NoActionBar_Cutout_Album_Children_Dark else ThemeRes.GalleryTheme_NoActionBar_Cutout_Album_Children)
        setContentView(LayoutRes.g_activity_album_children)
        setImmersiveMode(dark)
        val extras = intent.extras
        // Without extras no fragment is created and mChildrenFragment stays unassigned.
        if (extras != null) {
            mChildrenFragment = ChildrenFragment.newInstance(extras)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(IdRes.childrenContainer, mChildrenFragment)
            transaction.commit()
        }
    }
}
