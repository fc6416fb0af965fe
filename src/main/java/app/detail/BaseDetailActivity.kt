/*
 * Hosts a detail fragment full screen and tells the launching screen which item was showing when
 * it closes. onCreate sets the theme, reads the source tag from the intent and has the subclass
 * build the fragment; after recreation it uses the fragment the manager restored instead.
 * finishAfterTransition returns the current item only when a source tag exists, and plays the
 * shared-element return only if the activity was not recreated. Pause, restart and destroy are
 * posted on the EventBus for other screens.
 */
package app.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.gallery.ui.setImmersiveMode
import app.media2.ViewMode
import app.res.R
import app.ui.NightModeManager
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import app.event.ActivityPauseEvent
import app.event.ActivityRestartEvent
import event.DetailFinishEvent
import org.greenrobot.eventbus.EventBus

abstract class BaseDetailActivity : BaseActivity() {

    /**
     * Tag of the launching screen from "args-from-fragment"; null means a cancelled result and no
     * shared-element return.
     */
    private var fromFragment: String? = null
    lateinit var mDetailFragment: BaseDetailFragment
    /**
     * True when onCreate ran with saved state; the exit then skips the shared-element animation.
     */
    private var restored = false

    abstract fun applyTheme(isDarkMode: Boolean)

    override fun finishAfterTransition() {
        val item = mDetailFragment.currentItem
        val intent = Intent()
        // A missing item or a missing source both give RESULT_CANCELED with an empty intent.
        if (item == null || fromFragment == null) {
            setResult(Activity.RESULT_CANCELED, intent)
        } else {
            // 告诉 previous Activity 当前显示的 MediaItem
            intent.putExtra("key-result-shared", item)
            fromFragment?.let {
                intent.putExtra("args-from-fragment", it)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        if (fromFragment != null && !restored) {
            super.finishAfterTransition()
        } else {
            // 没有来源页面或已被重建时，直接结束而不播放共享元素动画
            overridePendingTransition(0, 0)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isDark = isDarkTheme()
        // Runs before super.onCreate so the theme is in place before the base class and the layout
        // are created.
        applyTheme(isDark)
        super.onCreate(savedInstanceState)
        PlayerController.obtain(applicationContext).observeLifecycle(this)
        setContentView(R.layout.activity_detail)
        val args = intent.extras
        if (args != null) {
            fromFragment = args.getString("args-from-fragment")
        }
        // This fresh fragment is built even on recreation; nothing in onCreate attaches it,
        // showDetailFragment does.
        mDetailFragment = createDetailFragment(args)
        mDetailFragment.arguments = intent.extras
        if (savedInstanceState != null) {
            val fragments = supportFragmentManager.fragments
            // After recreation the manager already holds the old fragment; the last
            // BaseDetailFragment found becomes mDetailFragment.
            for (fragment in fragments) {
                if (fragment is BaseDetailFragment) {
                    mDetailFragment = fragment
                }
            }
        }
        // Modes 4 and 5 give a tag color of 0, any other mode gives -1; ViewMode's starting mode 3
        // gives -1.
        val tagColor =
            if (ViewMode.getMode() == 5 || ViewMode.getMode() == 4) {
                0
            } else {
                -1
            }
        setImmersiveMode(isDark, tagColor, isFullScreen())
        restored = savedInstanceState != null

    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the source tag, which may be null, so listeners can tell which screen's detail
        // closed.
        EventBus.getDefault().post(DetailFinishEvent(fromFragment))
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(ActivityPauseEvent())
    }

    override fun onRestart() {
        super.onRestart()
        EventBus.getDefault().post(ActivityRestartEvent())
    }

    abstract fun createDetailFragment(args: Bundle?): BaseDetailFragment

    open fun isDarkTheme(): Boolean {
        return NightModeManager.getInstance(this).isDarkMode()
    }

    /**
     * replace removes any fragment already in the container; calling this before onCreate sets
     * mDetailFragment throws.
     */
    fun showDetailFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.detail_fragment, mDetailFragment)
        }.commit()
    }
}
