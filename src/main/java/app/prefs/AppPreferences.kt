/*
 * Wraps the default SharedPreferences with typed getters and setters for language, theme, guide,
 * mute, screen flip, upgrade and geo-processing flags. It also builds an encrypted preferences
 * file that falls back to the default file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.Locale

/**
 * app的SharedPreferences
 */
class AppPreferences(context: Context) {
    companion object {
        private var instance: AppPreferences? = null

        @Synchronized
        fun getInstance(context: Context): AppPreferences {
            if (instance == null) {
                instance = AppPreferences(context)
            }
            return instance!!
        }
    }

    private val defaultPrefs: SharedPreferences
    private val securePrefs: SharedPreferences
    private val prefsFileName = "app_shared_prefs"

    init {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Encrypted preferences need API 23 or higher. Below that, or when creating the key or
        // file throws any exception, securePrefs is the same default file, unencrypted.
        securePrefs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                EncryptedSharedPreferences.create(
                    prefsFileName,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (e: Exception) {
                PreferenceManager.getDefaultSharedPreferences(context)
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
    }

    fun getCurrentLanguage(): String? {
        return defaultPrefs.getString("key_prefs_current_language", null)
    }

    fun getScreenFlip(): Int {
        // -1 is returned when no screen-flip value has been stored.
        return defaultPrefs.getInt("key_screen_flip", -1)
    }

    fun setAppUpgrade(appUpgrade: Boolean) {
        // apply writes asynchronously, so a read right after sees the in-memory value, but the
        // disk write may not have finished.
        defaultPrefs.edit().putBoolean("key_is_app_upgrade", appUpgrade).apply()
    }

    fun setGeoProcessSuccess() {
        defaultPrefs.edit().putBoolean("key_geo_process_success", true).apply()
    }

    /**
     * This is also true when no language has been saved, because null never equals a language
     * code. It stays true until saveCurrentLanguage stores the current locale's language.
     */
    fun isLanguageChanged(): Boolean {
        Log.i(
            AppPreferences::class.simpleName,
            "Locale.getDefault().language: " + Locale.getDefault().language
        )

        return getCurrentLanguage() != Locale.getDefault().language
    }

    fun getTheme(): Int {
        // -1 means no theme has been chosen yet.
        return defaultPrefs.getInt("key_theme", -1)
    }

    fun setTheme(theme: Int) {
        defaultPrefs.edit().putInt("key_theme", theme).apply()
    }

    /**
     * True until setShowGuide(false) is stored.
     */
    fun isShowGuide(): Boolean {
        return defaultPrefs.getBoolean("key_show_guide", true)
    }

    fun setShowGuide(show: Boolean) {
        defaultPrefs.edit().putBoolean("key_show_guide", show).apply()
    }

    fun saveCurrentLanguage() {
        val edit = defaultPrefs.edit()
        edit.putString("key_prefs_current_language", Locale.getDefault().language)
        edit.apply()
    }

    /**
     * Defaults to true, so video plays muted until setVideoPlayMute(false) is stored.
     */
    val isVideoPlayMute: Boolean
        get() = defaultPrefs.getBoolean(
            "key-video-play-mute", true
        )

    fun setVideoPlayMute(mute: Boolean) {
        defaultPrefs.edit().putBoolean("key-video-play-mute", mute).apply()
    }

    /**
     * False until setGeoProcessSuccess runs. No shown method sets it back to false.
     */
    fun isGeoProcessSuccess(): Boolean {
        return defaultPrefs.getBoolean("key_geo_process_success", false)
    }
}
