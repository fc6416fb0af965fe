/*
 * Sets night mode YES through ThemeUtils and checks it is stored in AppPreferences and read back
 * by ThemeUtils. It then runs AppInitializer.init and expects AppCompatDelegate's default night
 * mode to match. The @After step restores follow-system in both the stored choice and
 * AppCompatDelegate, because the default night mode is process-wide and would otherwise carry into
 * later tests.
 */
package app.core

import androidx.appcompat.app.AppCompatDelegate
import app.prefs.AppPreferences
import app.util.ThemeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.AppInitializer

@RunWith(RobolectricTestRunner::class)
class ThemeChoiceTest {

    @After
    fun followTheSystemAgain() {
        ThemeUtils.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun theChosenThemeIsStoredInThePreferencesAndAppliedAtStartUp() {
        val app = RuntimeEnvironment.getApplication()
        ThemeUtils.setTheme(AppCompatDelegate.MODE_NIGHT_YES)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPreferences.getInstance(app).getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeUtils.getTheme())

        AppInitializer.init(app)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
