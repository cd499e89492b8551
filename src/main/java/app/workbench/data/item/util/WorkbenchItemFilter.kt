/*
 * Filters workbench items by key and keeps their order; a null key and a key of only whitespace
 * are both dropped.
 */
package app.workbench.data.item.util

import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem.WorkbenchItem

object WorkbenchItemFilter {
    /** Drops the items without a key, which open nothing. */
    fun filter(items: List<WorkbenchItem>) = items.filter { !it.key.isNullOrBlank() }
}
