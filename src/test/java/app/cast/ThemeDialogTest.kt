package app.cast

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.dialog.ThemeDialog
import app.util.ThemeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.mirroring.screenmirroring.cast.R

/** The theme dialog: a tapped row is stored and handed to the screen, which applies it. */
@RunWith(RobolectricTestRunner::class)
class ThemeDialogTest {

    @After
    fun followTheSystemAgain() {
        ThemeUtils.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun theChosenThemeIsStoredAppliedAndShownNextTime() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the settings screen listens.
        val dialog = ThemeDialog.newInstance().setListener { AppCompatDelegate.setDefaultNightMode(it) }
        dialog.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.followSystemRadio.isChecked)

        dialog.dialogView!!.findViewById<View>(R.id.black_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeUtils.getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertFalse(dialog.isAdded)

        // Applying the mode recreated the screen; the dialog opens on it again.
        val again = ThemeDialog.newInstance()
        again.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.dialogView!!.findViewById<AppCompatRadioButton>(R.id.black_rb).isChecked)
        assertFalse(again.followSystemRadio.isChecked)
    }
}
