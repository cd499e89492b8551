/*
 * Body for the shipping-tickets POST; null fields are omitted, and TimeType pairs each constant
 * with a lowercase string code.
 */
package com.rs.dhb.tools.okhttp.request

class ShippingTicketsRequest {
    var status: String? = null
    var status_name: String? = null
    var date_type: String? = null
    var start_time: String? = null
    var start_time_end: String? = null

    enum class TimeType(val code: String) {
        OUTSTOCK("outstock")
    }
}
