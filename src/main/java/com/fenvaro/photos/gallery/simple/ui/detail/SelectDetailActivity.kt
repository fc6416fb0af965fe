/*
 * Always-immersive detail screen for picking media, whose fragment is a SelectDetailFragment
 * capped at a maximum selection count read from the arguments.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import app.detail.SelectDetailFragment
import app.res.ThemeRes
import app.gallery.ui.setImmersiveMode

class SelectDetailActivity : BaseDetailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // shown only on first creation.
        if (savedInstanceState == null) {
            showDetailFragment()
        }
        setImmersiveMode(isImmersive())
    }

    override fun createDetailFragment(args: Bundle?): BaseDetailFragment {
        // The cap falls back to 9 when args is null or lacks the key.
        val maxSelectCount = args?.getInt("args-max-select-count", 9) ?: 9
        return SelectDetailFragment.newInstance(maxSelectCount)
    }

    override fun applyTheme(dark: Boolean) {
        setTheme(if (dark) ThemeRes.GalleryTheme_Detail_NoActionBar_Dark else ThemeRes.GalleryTheme_Detail_NoActionBar)
    }

    override fun isImmersive(): Boolean {
        return true
    }
}
