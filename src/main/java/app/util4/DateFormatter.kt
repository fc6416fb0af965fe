/*
 * Turns millisecond timestamps and durations into display strings. The shared formatters are built
 * once, with the default locale, when the object is first used. Each timestamp method sets the one
 * shared Date and formats it while holding a lock on that Date. Calls from several threads
 * therefore take turns over both the Date and the formatter, which SimpleDateFormat needs because
 * it is not thread-safe.
 */
package app.util4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    val YEAR_FORMAT = SimpleDateFormat("yyyy", Locale.getDefault())
    val YEAR_MONTH_FORMAT = SimpleDateFormat("yyyy.MM", Locale.getDefault())
    val DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    val MONTH_DAY_FORMAT = SimpleDateFormat("MM-dd", Locale.getDefault())
    val WEEK_TIME_FORMAT = SimpleDateFormat("EEEE, HH:mm, a", Locale.getDefault())
    val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
    val DATE_TIME_FORMAT = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

    val sharedDate = Date()

    fun formatYearMonth(timestamp: Long): String {
        synchronized(sharedDate) {
            sharedDate.time = timestamp
            return YEAR_MONTH_FORMAT.format(sharedDate)
        }
    }

    fun formatMediumDate(timestamp: Long): String {
        synchronized(sharedDate) {
            sharedDate.time = timestamp
            // Builds a new formatter on each call, so only the shared Date needs the lock here.
            return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(sharedDate)
        }
    }

    fun formatTime(timestamp: Long): String {
        synchronized(sharedDate) {
            sharedDate.time = timestamp
            return TIME_FORMAT.format(sharedDate)
        }
    }

    fun formatDateTime(timestamp: Long): String {
        synchronized(sharedDate) {
            sharedDate.time = timestamp
            return DATE_TIME_FORMAT.format(sharedDate)
        }
    }

    /**
     * Pads minutes and seconds to two digits, and -1 gives 00:00. Example: 125000 ms is 125 s,
     * which is 2 min 5 s, giving "02:05". Minutes past 99 just grow, so 6000000 ms gives "100:00".
     */
    fun formatDuration(duration: Long): String {
        val result = StringBuilder()
        if (duration != -1L) {
            val totalSeconds = (duration / 1000).toInt()
            val min = totalSeconds / 60
            val seconds = totalSeconds % 60
            if (min in 0..9) {
                result.append("0")
            }
            result.append(min)
            result.append(":")
            if (seconds in 0..9) {
                result.append("0")
            }
            result.append(seconds)
        } else {
            result.append("00:00")
        }
        return result.toString()
    }

    fun formatYear(timestamp: Long): String {
        synchronized(sharedDate) {
            sharedDate.time = timestamp
            return YEAR_FORMAT.format(sharedDate)
        }
    }

    fun daysAgoMillis(daysAgo: Int): Long {
        // The Long literal keeps the multiply in Long, so large day counts don't overflow Int;
        // three days subtracts 259200000 ms.
        return System.currentTimeMillis() - daysAgo * 86400000L
    }

    val tempDate = Date()
}
