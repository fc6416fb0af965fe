/*
 * Reports whether the default locale's country, upper-cased, is RU; an empty country gives false.
 */
package app.util2

import android.text.TextUtils
import java.util.Locale

object RegionUtils {
    @JvmStatic
    fun isRussia(): Boolean {
        val country: String = Locale.getDefault().country
            .uppercase(Locale.getDefault())
        return when {
            TextUtils.isEmpty(country) -> false
            else -> TextUtils.equals("RU", country)
        }
    }
}
