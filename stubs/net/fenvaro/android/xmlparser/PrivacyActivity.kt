// Stand-in for the maker's PrivacyActivity (net.fenvaro.android.xmlparser): a plain screen that
// shows the privacy note as text.
package net.fenvaro.android.xmlparser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

class PrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val light = intent.getBooleanExtra(EXTRA_LIGHT, true)
        delegate.localNightMode = if (light) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: "Privacy policy"
        val padding = (16 * resources.displayMetrics.density).toInt()
        val note = TextView(this).apply {
            text = PRIVACY_NOTE
            setPadding(padding, padding, padding, padding)
        }
        setContentView(ScrollView(this).apply { addView(note) })
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_LIGHT = "light"
        private const val PRIVACY_NOTE =
            "This app casts the photos, videos and audio you pick to a TV or player on your " +
                "local network. It reads your media to list it, and serves it only to the device " +
                "you choose.\n\n" +
                "The app shows ads from an ad service, which may use your device's advertising " +
                "identifier; you can reset or limit it in your device's settings."

        /** A null title shows the default one; light picks the light or the dark look. */
        fun start(context: Context, title: String?, light: Boolean) {
            context.startActivity(
                Intent(context, PrivacyActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_LIGHT, light)
            )
        }
    }
}
