/*
 * Detail screen whose fragment is built from the launch arguments and themed light or dark through
 * applyTheme. The fragment is added only on first creation, and it receives forwarded activity
 * results.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.cutout

import android.content.Intent
import android.os.Bundle
import app.detail2.DetailFragment
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import app.res.ThemeRes

class CutoutDetailActivity : BaseDetailActivity() {
    override fun createDetailFragment(args: Bundle?): BaseDetailFragment {
        // The arguments are passed on unchanged to the fragment factory.
        return DetailFragment.newInstance(args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDetailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment manager has already restored the fragment, so adding
        // another would duplicate it.
        if (savedInstanceState == null) {
            showDetailFragment()
        }
    }

    override fun applyTheme(dark: Boolean) {
        setTheme(if (dark) ThemeRes.GalleryTheme_Cutout_Detail_NoActionBar_Dark else ThemeRes.GalleryTheme_Cutout_Detail_NoActionBar)
    }
}
