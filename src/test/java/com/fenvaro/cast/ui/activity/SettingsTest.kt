/*
 * Drives the settings screen as a user would. Home is built, the settings row is tapped, and each
 * further row is checked by the intent or screen it starts. The theme dialog comes last because it
 * changes the app-wide night mode. Screens.tap idles the main looper after every click, so each
 * nextStartedActivity read sees the start that the click caused.
 */
package com.fenvaro.cast.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.ui.dialog.ThemeDialog
import app.util.ThemeUtils
import com.fenvaro.cast.ui.activity.Screens.idle
import com.fenvaro.cast.ui.activity.Screens.next
import com.fenvaro.cast.ui.activity.Screens.tap
import com.fenvaro.cast.ui.activity.main.MainActivity
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.mirroring.screenmirroring.cast.R

/** Jobs on the settings screen, opened from home: theme, share, rate, feedback, privacy, the guide. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun followTheSystemAgain() {
        // Both settings are put back, because the black pick below leaves AppCompatDelegate's
        // process-wide default at MODE_NIGHT_YES and the stored theme changed with it; later tests
        // in the same process would otherwise start dark.
        ThemeUtils.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun settingsShareRateFeedbackPrivacyGuideAndTheme() {
        // setup() takes home through create, start and resume, and the idle after it lets posted
        // start-up work run before the first tap.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(home.get(), R.id.settings_layout)
        val settings = next(home.get(), SettingsActivity::class.java).get()
        val theme = settings.findViewById<TextView>(R.id.theme_tv)
        // The theme row starts on the follow-system label, the same state the After method
        // restores.
        assertEquals(settings.getString(R.string.cast2_follow_system), theme.text.toString())

        tap(settings, R.id.share_layout)
        // nextStartedActivity takes the intent off Robolectric's queue, so each later read sees
        // only the start caused by the next tap.
        val share = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=screen.mirroring.screenmirroring.cast",
            share.getStringExtra(Intent.EXTRA_TEXT))

        tap(settings, R.id.rate_layout)
        // Rate, feedback and privacy are checked only by the intent they start; none of those
        // screens is built.
        assertEquals("market://details?id=screen.mirroring.screenmirroring.cast", shadowOf(settings).nextStartedActivity.dataString)
        tap(settings, R.id.feedback_layout)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        tap(settings, R.id.privacy_layout)
        assertEquals(PrivacyActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        tap(settings, R.id.use_layout)
        // The guide, unlike those, is built through next, which also fails if the started class is
        // not UseCastActivity.
        next(settings, UseCastActivity::class.java)

        tap(settings, R.id.theme_layout)
        // single() fails if the tap added no ThemeDialog or more than one.
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<ThemeDialog>().single()
        // The dialog's view exists only because tap idled the looper after opening it; clicking
        // black_layout must switch night mode to YES and relabel theme_tv with the black string.
        dialog.dialogView!!.findViewById<android.view.View>(R.id.black_layout).performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(settings.getString(R.string.cast2_black), theme.text.toString())
    }
}
