// Stand-in for the maker's PromotionSdk (promotion): reads the promotion list from the XML
// resource the app names (a Java resource such as "/ToolAppList.xml", <app package name
// description/> elements), hands it to an AppListListener, and keeps the list the app sets.
package promotion

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Xml
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import org.xmlpull.v1.XmlPullParser

object PromotionSdk {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var listPath: String? = null
    private var appList: List<AppItem> = emptyList()

    fun init(context: Context, path: String) {
        listPath = path
    }

    /** Reads the list and reports it on the main looper; a listener that does not take it leaves it set here. */
    fun loadAppList(context: Context, listener: AppListListener) {
        val apps = readAppList(listPath)
        mainHandler.post {
            if (!listener.onAppListLoaded(apps)) {
                setAppList(apps)
            }
        }
    }

    fun setAppList(list: List<AppItem?>?) {
        appList = list?.filterNotNull() ?: emptyList()
    }

    fun getAppList(): List<AppItem> = appList

    /** Redraws the activity's menu, where the gift item follows the list. */
    fun applyAppList(activity: Activity) {
        activity.invalidateOptionsMenu()
    }

    fun release(application: Application) {
        mainHandler.removeCallbacksAndMessages(null)
        appList = emptyList()
    }

    fun onStart(activity: Activity) {
    }

    fun onResume(activity: Activity) {
    }

    /** The stand-in makes no promotion on resume. */
    fun shouldShowOnResume(): Boolean = false

    fun showOnResume(activity: Activity) {
        activity.startActivity(Intent(activity, GiftWithGameActivity::class.java))
    }

    /** Back leaves the screen. */
    fun onBackPressed(activity: Activity) {
        activity.finish()
    }

    private fun readAppList(path: String?): ArrayList<AppItem> {
        val apps = ArrayList<AppItem>()
        val stream = path?.let { PromotionSdk::class.java.getResourceAsStream(it) } ?: return apps
        stream.use {
            val parser = Xml.newPullParser()
            parser.setInput(it, "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "app") {
                    apps.add(
                        AppItem(
                            parser.getAttributeValue(null, "package") ?: "",
                            parser.getAttributeValue(null, "name") ?: "",
                            parser.getAttributeValue(null, "description") ?: "",
                        )
                    )
                }
            }
        }
        return apps
    }
}
