/*
 * Stateless helpers for time strings, text highlighting, sharing and screen units. Two helpers
 * also open a settings screen or another activity. openSystemSettings tells the ads helper to skip
 * its next app-open ad only after the settings screen starts. If the cast settings screen cannot
 * start, it shows a dialog instead. startActivityLater waits for AdUtils before it launches.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat

import selector.LayoutIds
import app.selector.LayoutViewIds
import app.util3.AdUtils

import com.fenvaro.promotion.ads.helper.AdsHelper

import java.util.Formatter
import java.util.Locale
import java.util.regex.Pattern

object AppUtils {

fun parseDuration(duration: String?): Int {
    if (duration == null) return 0

    val dArray = duration.split(":")
    // Needs at least three colon parts and ignores any extra; "01:02:03" gives (3600 + 120 + 3) *
    // 1000 = 3723000 ms. A non-numeric part makes toInt throw.
    if (dArray.size < 3) return 0

    val h = dArray[0].toInt()
    val m = dArray[1].toInt()
    val s = dArray[2].toInt()
    return (h * 3600 + m * 60 + s) * 1000
}

fun formatDuration(aDuration: Long): String {
    // Zero, negative or a full day or more all give "00:00". Otherwise 3723000 gives "1:02:03" and
    // 65000 gives "01:05", with no hour field.
    if (aDuration <= 0 || aDuration >= DateUtils.DAY_IN_MILLIS) {
        return "00:00"
    }

    val duration = aDuration / 1000
    val s = duration % 60
    val m = duration / 60 % 60
    val h = duration / 3600

    val stringBuilder = StringBuilder()
    val mFormatter = Formatter(stringBuilder, Locale.getDefault())
    return if (h > 0) {
        mFormatter.format("%d:%02d:%02d", h, m, s).toString()
    } else {
        mFormatter.format("%02d:%02d", m, s).toString()
    }
}

fun highlightMatches(highlightColor: Int, text: String, keyword: String): SpannableString {
    val spannable = SpannableString(text)
    // Pattern.quote makes regex characters in the keyword match literally, and each
    // non-overlapping match gets its own color span.
    val matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannable)
    while (matcher.find()) {
        spannable.setSpan(ForegroundColorSpan(highlightColor),
            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

fun shareText(context: Context, shareText: String?) {
    val sIntent = Intent()
    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the share target.
    sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    sIntent.addCategory(Intent.CATEGORY_DEFAULT)
    sIntent.action = Intent.ACTION_SEND
    sIntent.type = "text/plain"
    sIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    context.startActivity(sIntent)
}

@JvmStatic
fun openSystemSettings(activity: Activity, action: String?) {
    try {
        val oIntent = Intent()
        oIntent.action = action
        activity.startActivity(oIntent)
        // Reached only when startActivity did not throw.
        AdsHelper.getInstance(activity.application).skipNextAppOpenAd()
    } catch (e: Exception) {
        // Failures for any other action are swallowed without feedback.
        if (action == Settings.ACTION_CAST_SETTINGS) {
            val builder = AlertDialog.Builder(activity)
            val viewDialog = LayoutInflater.from(activity).inflate(LayoutIds.deviceNotDevice, null)
            builder.setView(viewDialog)
            val alertDialog = builder.create()
            alertDialog.show()

            val btnDialogCancel = viewDialog.findViewById<LinearLayoutCompat>(LayoutViewIds.dialogCancel)
            btnDialogCancel.setOnClickListener {
                dismissDialog(alertDialog, it)
            }
        }
    }
}

@JvmStatic
fun dpToPx(dp: Float): Int {
    // Uses the system display metrics, not the activity's, and toInt truncates the fraction.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics).toInt()
}

private fun dismissDialog(alertDialog: AlertDialog, v: View?) {
    alertDialog.dismiss()
}

fun startActivityLater(activity: Activity, activityClass: Class<out Activity>) {
    // The launch runs only when AdUtils invokes the callback.
    AdUtils.showAdThen(activity) {
        activity.startActivity(Intent(activity, activityClass))
    }
}
}
