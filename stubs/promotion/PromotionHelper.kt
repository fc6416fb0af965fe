// Stand-in for the maker's PromotionHelper (promotion): whether the user has bought the app.
// The store stand-in answers not purchased.
package promotion

import market.AppUtils

object PromotionHelper {

    fun isPurchased(): Boolean = AppUtils.isPremium()
}
