/*
 * Settings screen whose rows open theme, update, share, feedback, rating, gift, privacy and
 * usage-guide actions. registerEventBus attaches the shared clickListener to each row, and
 * onViewClick dispatches on the clicked view id. initView fills the theme label, version text and
 * gift badge, then loads a bottom banner that onPreDestroy removes. The theme row applies the
 * picked night mode globally and then refreshes the label through updateThemeLabel.
 */
package com.fenvaro.cast.ui.activity

import app.util3.AdUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.base3.BaseActivity
import app.ui.binding.SettingsBinding
import app.ui.dialog.ThemeDialog
import market.AppUtils
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import screen.mirroring.screenmirroring.cast.R
import layout.LayoutUtil
import tools.RateUtils
import app.util.AppUtils as CommonUtils
import app.util.ThemeUtils

class SettingsActivity : BaseActivity<SettingsBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.activity_settings

    /**
     * Removes the banner that initView loaded into googleBottomAdFl.
     */
    override fun onPreDestroy() {
        super.onPreDestroy()
        AdsHelper.getInstance(this).removeBanner(binding.googleBottomAdFl)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        with(binding) {
            useLayout.setOnClickListener(clickListener)
            themeLayout.setOnClickListener(clickListener)
            updateLayout.setOnClickListener(clickListener)
            shareLayout.setOnClickListener(clickListener)
            feedbackLayout.setOnClickListener(clickListener)
            rateLayout.setOnClickListener(clickListener)
            topFreeLayout.setOnClickListener(clickListener)
            privacyLayout.setOnClickListener(clickListener)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        updateThemeLabel()
        // The version name gets a V prefix, so 2.3.1 would show as V2.3.1.
        binding.updateVersionTv.text = "V${LayoutUtil.getVersionName(this)}"
        // The badge shows only for non-premium users with a positive count: a count of 3 displays
        // 3, while premium status or a count of 0 hides the badge.
        if (!AppUtils.isPremium() && AppUtils.getTopFreeCount() > 0) {
            binding.topFreeBadgeTv.text = "${AppUtils.getTopFreeCount()}"
            binding.topFreeBadgeTv.visibility = View.VISIBLE
        } else {
            binding.topFreeBadgeTv.visibility = View.GONE
        }
        AdUtils.loadBannerAd(binding.googleBottomAdFl)
    }

    override fun onViewClick(id: Int) {
        when (id) {
            R.id.theme_layout -> {
                // The chosen mode is applied app-wide first. The label is then reread from
                // ThemeUtils.getTheme(), not taken from the callback value.
                ThemeDialog.newInstance().setListener { theme ->
                    AppCompatDelegate.setDefaultNightMode(theme)
                    updateThemeLabel()
                }
                    .show(this)
            }

            R.id.update_layout -> {
                AppUtils.checkUpdate(this)
            }

            R.id.share_layout -> {
                // Shares the app's store page address as plain text.
                CommonUtils.shareText(
                    this@SettingsActivity,
                    "https://play.google.com/store/apps/details?id=screen.mirroring.screenmirroring.cast"
                )
            }

            R.id.feedback_layout -> {
                // Passes the theme currently stored by ThemeUtils to the feedback screen.
                FeedbackActivity.start(this@SettingsActivity, ThemeUtils.getTheme())
            }

            R.id.rate_layout -> {
                RateUtils.rate(this@SettingsActivity)
            }

            R.id.top_free_layout -> {
                startActivity(Intent(this, GiftWithGameActivity::class.java))
            }

            R.id.privacy_layout -> {
                // The second argument is null, and the last one is true only when this screen does
                // not use a transparent status bar.
                PrivacyActivity.start(
                    this,
                    null,
                    !this@SettingsActivity.isTransparentStatus()
                )
            }

            R.id.use_layout -> {
                // Opens the usage guide on its first tab, because no type extra is set and
                // UseCastActivity reads a missing extra as 0.
                CommonUtils.startActivityLater(this, UseCastActivity::class.java)
            }
        }
    }

    /**
     * Inflates the gift menu and lets updateGiftMenu adjust it; a null menu skips the adjustment.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_gift, menu)
        if (menu != null) {
            updateGiftMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Forwards every result to AppUtils.handleActivityResult, which receives the request and
     * result codes but not the data intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils.handleActivityResult(this, requestCode, resultCode)
    }

    /**
     * Maps the stored mode to a label: MODE_NIGHT_NO gives the white label, MODE_NIGHT_YES gives
     * the black one, and any other value, such as follow-system, gives the system label.
     */
    fun updateThemeLabel() {
        val label = when (ThemeUtils.getTheme()) {
            AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.cast2_white)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.cast2_black)
            else -> getString(R.string.cast2_follow_system)
        }
        binding.themeTv.text = label
    }

}
