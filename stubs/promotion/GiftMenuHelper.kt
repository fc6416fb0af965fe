// Stand-in for the maker's GiftMenuHelper (promotion): the toolbar's gift item, shown while
// there are promotion apps and the user is not premium, opening the promotion list.
package promotion

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import android.view.ViewGroup
import gift.GiftConfig
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

object GiftMenuHelper {

    fun isGiftHidden(): Boolean = !GiftConfig.isGiftVisible()

    /** A plain orange dot. */
    fun getGiftIcon(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#E65100"))
        setSize(48, 48)
    }

    /** Makes the item (and its switch view, when given) open the promotion list. */
    fun setupGiftMenu(activity: Activity, item: MenuItem, giftView: GiftSwitchView?) {
        val openList = { activity.startActivity(Intent(activity, GiftWithGameActivity::class.java)) }
        if (giftView != null) {
            if (item.actionView !== giftView) {
                (giftView.parent as? ViewGroup)?.removeView(giftView)
                item.actionView = giftView
            }
            giftView.setOnClickListener { openList() }
        }
        item.setOnMenuItemClickListener {
            openList()
            true
        }
    }
}
