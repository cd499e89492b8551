/*
 * Clock helpers: the current epoch milliseconds, and that time as text in 24-hour form to the
 * second, in the default time zone.
 */
package com.rsung.dhbplugin

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    fun currentTime() = System.currentTimeMillis()

    fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))
}
