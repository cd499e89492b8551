/*
 * Preset date ranges that end today and count today as their last day.
 */
package com.rs.dhb.view.datetime

import java.time.LocalDate

class DHBDateTimeRangeSelBizPopup {
    enum class RangeType(private val days: Long) {
        LAST_30_DAYS(30);

        /** The first and last dates ("yyyy-MM-dd") of the range, which ends today. */
        fun getTimePair(): Pair<String, String> {
            val today = LocalDate.now()
            // With days 30 the start is 29 days back, so the two ends together cover 30 days;
            // LocalDate.toString gives yyyy-MM-dd.
            return Pair(today.minusDays(days - 1).toString(), today.toString())
        }
    }
}
