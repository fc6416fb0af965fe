package launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import screen.mirroring.screenmirroring.cast.R

/**
 * The app's launch screen: its name and a launch tip, if the app gives one, for a moment; then the
 * main screen opens in its place. The wait runs only while this screen is in front, so a screen
 * shown over it (the app-open ad) delays the main screen until it closes.
 */
abstract class BaseTabActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val openMainActivity = Runnable {
        startActivity(Intent(this, getMainActivityClass()))
        finish()
    }

    abstract fun getMainActivityClass(): Class<out Activity>

    abstract fun getLaunchTips(): MutableList<CharSequence>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        val tips = getLaunchTips()
        val tipView = findViewById<TextView>(R.id.launch_tip_tv)
        if (tips.isEmpty()) {
            tipView.visibility = View.GONE
        } else {
            tipView.text = tips[0]
        }
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(openMainActivity, LAUNCH_DELAY_MS)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(openMainActivity)
    }

    companion object {
        const val LAUNCH_DELAY_MS = 1000L
    }
}
