/*
 * Shows each workbench group as a title, a settings entry and a 4-column grid of its items, and
 * forwards taps to clickGroup and clickItem. The inner grid adapter is created on a row's first
 * bind and is reused with new data after that.
 */
package rs.dhb.manager.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem

/**
 * [clickGroup]：点击分组的设置入口；[clickItem]：点击分组内的功能项。
 */
class MHomeWorkbenchGroupAdapter(
    data: List<WorkbenchGroupItem>,
    val clickGroup: (group: WorkbenchGroupItem) -> Unit,
    val clickItem: (item: WorkbenchGroupItem.WorkbenchItem) -> Unit,
) :
    BaseQuickAdapter<WorkbenchGroupItem, BaseViewHolder>(
        R.layout.item_m_home_workbench_group,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: WorkbenchGroupItem?) {
        if (item == null) return
        // A null group name shows "--".
        helper.getView<TextView>(R.id.tvGroupName).setText(item.name ?: "--")
        helper.getView<View>(R.id.llGotoSetting).setOnClickListener {
            clickGroup.invoke(item)
        }
        helper.getView<RecyclerView>(R.id.rvWorkbench).let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 4)
            // A recycled row already holds an adapter from its earlier group. Reusing it swaps in
            // the new items instead of building a new adapter.
            var adapter = rv.adapter as? HomeWorkbenchItemAdapter
            if (adapter == null) {
                adapter = HomeWorkbenchItemAdapter(item.items ?: emptyList())
                rv.adapter = adapter
            } else {
                adapter.setNewData(item.items ?: emptyList())
            }
            // The listener is set again on every bind, so it reads the items of the group now
            // bound. When items is null the grid is empty, so no tap reaches the index.
            adapter.setOnItemClickListener { _, _, position ->
                clickItem.invoke(item.items!![position])
            }
        }
    }
}
