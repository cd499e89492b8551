/*
 * Body for the inbound-list POST, with start and end times for a range; null fields are not sent.
 */
package com.rs.dhb.tools.okhttp.request

class InboundListRequest {
    var status: String? = null
    var status_name: String? = null
    var start_time: String? = null
    var start_time_end: String? = null
}
