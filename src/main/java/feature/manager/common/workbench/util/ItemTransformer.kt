/*
 * Delegates to WorkbenchItemFilter, so items come back in order without those whose key is null or
 * blank.
 */
package feature.manager.common.workbench.util

import app.workbench.data.item.util.WorkbenchItemFilter
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem.WorkbenchItem

object ItemTransformer {
    fun transform(items: List<WorkbenchItem>) = WorkbenchItemFilter.filter(items)
}
