/*
 * Body for the stock out-list POST; a field left null is not sent.
 */
package com.rs.dhb.tools.okhttp.request

class GetOutWarehouseListRequest {
    var status: String? = null
    var status_name: String? = null
    var start_time: String? = null
}
