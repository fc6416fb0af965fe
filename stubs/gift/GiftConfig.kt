// Stand-in for the maker's GiftConfig (gift): the gift entry is on while the promotion list
// has apps, and visible while the user is also not premium.
package gift

import android.content.Context
import market.AppUtils
import promotion.PromotionSdk

object GiftConfig {

    fun isGiftEnabled(context: Context): Boolean = PromotionSdk.getAppList().isNotEmpty()

    fun isGiftVisible(): Boolean = !AppUtils.isPremium() && PromotionSdk.getAppList().isNotEmpty()
}
