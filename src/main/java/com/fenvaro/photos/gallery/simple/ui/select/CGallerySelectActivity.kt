/*
 * Media picker screen that hosts a MediaSelectFragment, with arguments taken from the intent
 * extras. An ACTION_PICK launch sets the media type, the selection cap and a flag asking the
 * fragment to finish the activity. Shared-element returns that carry a MediaItem are rebroadcast
 * as an ItemResultEvent. Storage permissions are requested on every creation, including
 * recreation.
 */
package com.fenvaro.photos.gallery.simple.ui.select

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base.BaseActivity
import com.fenvaro.photos.gallery.data.bean.MediaItem
import event.ItemResultEvent
import app.res.IdRes
import app.res.LayoutRes
import app.res.ThemeRes
import app.prefs.AppPreferences
import app.select.MediaSelectFragment
import app.gallery.ui.addFragmentToActivity
import app.gallery.ui.setImmersiveMode
import app.ui.NightModeManager
import org.greenrobot.eventbus.EventBus

class CGallerySelectActivity : BaseActivity() {

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // The class loader must be set before the MediaItem parcelable is read from the
            // extras.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val item = data.getParcelableExtra<MediaItem>("key-result-shared")
            val fromFragment = data.getStringExtra("args-from-fragment")
            if (item != null) {
                EventBus.getDefault().post(ItemResultEvent(item, fromFragment))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val manager = NightModeManager.getInstance(this)
        val dark = manager.isDarkMode
        // The theme is set before super.onCreate so the window is created with the light or dark
        // styling.
        setTheme(if (dark) ThemeRes.GalleryTheme_Select_NoActionBar_Dark else ThemeRes.GalleryTheme_Select_NoActionBar)
        setImmersiveMode(dark)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.g_activity_select)
        applyOrientation(AppPreferences.getInstance(this).getScreenFlip())
        var args = intent.extras
        // An empty Bundle lets the pick branch add its keys even when the caller sent no extras.
        if (args == null) {
            args = Bundle()
        }
        if (intent.action != null && TextUtils.equals(Intent.ACTION_PICK, intent.action)) {
            var type: Int = 0
            val intentType: String? = intent.type
            if (intentType != null) {
                if (intentType == "image/*") {
                    type = 1
                } else if (intentType == "video/*") {
                    type = 2
                }
            }
            args.putInt("args-media-type", type)
            args.putBoolean("args-finish-activity", true)
            // EXTRA_ALLOW_MULTIPLE raises the selection cap from 1 to 10.
            if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                args.putInt("args-max-select-count", 10)
            } else {
                args.putInt("args-max-select-count", 1)
            }
        }
        // On recreation the fragment manager restores the existing fragment, so one is added only
        // on first creation.
        if (savedInstanceState == null) {
            addFragmentToActivity(
                MediaSelectFragment.newInstance(args),
                IdRes.selectContainer,
                MediaSelectFragment::class.java.simpleName,
                false,
                false
            )
        }
        requestStoragePermissions()
    }
}
