/*
 * Generic page of results; both fields stay null when the reply lacks them, because Gson then
 * leaves the defaults.
 */
package com.rs.dhb.tools.okhttp.response

class PageModel<T> {
    var list: List<T>? = null

    /** The total count, of which [list] is one page. */
    var count: Int? = null
}
