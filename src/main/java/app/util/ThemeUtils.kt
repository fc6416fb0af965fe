package app.util

import app.base3.BaseApplication
import app.prefs.AppPreferences

/**
 * The night-mode choice and the "show the mirroring guide" flag, kept in AppPreferences.
 */
object ThemeUtils {

    /**
     * An AppCompatDelegate MODE_NIGHT_* value; MODE_NIGHT_FOLLOW_SYSTEM (-1) until one is chosen.
     */
    @JvmStatic
    fun getTheme(): Int = preferences().getTheme()

    @JvmStatic
    fun setTheme(theme: Int) {
        preferences().setTheme(theme)
    }

    /**
     * True until the user has gone through the guide to the system Cast settings once.
     */
    @JvmStatic
    fun isShowGuide(): Boolean = preferences().isShowGuide()

    @JvmStatic
    fun setShowGuide(show: Boolean) {
        preferences().setShowGuide(show)
    }

    private fun preferences() = AppPreferences.getInstance(BaseApplication.getInstance())
}
