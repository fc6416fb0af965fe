/*
 * Static device-support screen. initView loads a bottom banner, onPreDestroy removes it, and the
 * gift menu is adjusted by updateGiftMenu.
 */
package com.fenvaro.cast.ui.activity

import app.util3.AdUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import android.os.Bundle
import android.view.Menu
import app.base3.BaseActivity
import app.ui.binding.DeviceMiracastBinding
import screen.mirroring.screenmirroring.cast.R

class SupportDeviceActivity : BaseActivity<DeviceMiracastBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.activity_support_device

    override fun onPreDestroy() {
        super.onPreDestroy()
        AdsHelper.getInstance(this).removeBanner(binding.googleBottomAdFl)
    }

    /**
     * The inflated menu is adjusted only when the menu is non-null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_gift, menu)
        if (menu != null) {
            updateGiftMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initView(savedInstanceState: Bundle?) {
        AdUtils.loadBannerAd(binding.googleBottomAdFl)
    }
}
