package app.library.base.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils2 {

    /** A timestamp in milliseconds as date and time, e.g. "2024-05-01 13:05". */
    @JvmStatic
    fun formatTime(time: Long): String = formatDate(Date(time), "yyyy-MM-dd HH:mm")

    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
