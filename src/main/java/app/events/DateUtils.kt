/*
 * Day-level date helpers. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package app.events

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** True when date falls on a day from start to end, both included; dates read as "2021-9-13". */
    @JvmStatic
    fun isBetween(date: Date, start: String, end: String): Boolean {
        val format = SimpleDateFormat("yyyy-M-d", Locale.CHINA)
        // Formatting and then parsing drops the time of day, so 2021-9-13 18:00 compares as
        // 2021-9-13 00:00 and the end day counts in full. A start or end not in y-M-d form makes
        // parse throw.
        val day = format.parse(format.format(date))!!
        return !day.before(format.parse(start)) && !day.after(format.parse(end))
    }

    /** The day of date as "2021-09-13": the per-day keys of UserPrefs end with it. */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
}
