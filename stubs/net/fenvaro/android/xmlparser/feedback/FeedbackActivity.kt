// Stand-in for the maker's FeedbackActivity (net.fenvaro.android.xmlparser.feedback): the user
// types feedback and sends it through an email app.
package net.fenvaro.android.xmlparser.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.localNightMode = intent.getIntExtra(EXTRA_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        super.onCreate(savedInstanceState)
        title = "Feedback"
        val padding = (16 * resources.displayMetrics.density).toInt()
        val feedback = EditText(this).apply {
            hint = "Tell us what works and what does not"
            minLines = 5
        }
        val send = Button(this).apply {
            text = "Send"
            setOnClickListener { send(feedback.text.toString()) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(feedback, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(send, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    /** Hands the text to an email app (mailto:), or to any app that sends text when none is found. */
    private fun send(text: String) {
        val subject = "Feedback: ${applicationInfo.loadLabel(packageManager)}"
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            startActivity(email)
        } catch (e: ActivityNotFoundException) {
            val share = Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(share, subject))
        }
        finish()
    }

    companion object {
        private const val EXTRA_THEME = "theme"

        /** theme is an AppCompatDelegate night mode, as the app stores it. */
        fun start(context: Context, theme: Int) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).putExtra(EXTRA_THEME, theme))
        }
    }
}
