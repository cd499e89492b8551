/*
 * A named workbench group as Gson reads it; every field is nullable, so a missing items list is
 * null, not empty.
 */
package com.rs.dhb.tools.okhttp.response

class WorkbenchGroupItem {
    var name: String? = null
    var items: List<WorkbenchItem>? = null

    class WorkbenchItem {
        var key: String? = null
        var name: String? = null
        var icon: String? = null
        var badge: Int? = null
        var argument: Any? = null
    }
}
