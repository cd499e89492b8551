/*
 * Binds one workbench function item per grid cell: its name, its icon from the item's URL, and a
 * count badge shown only for positive counts. Cells are recycled, so every bind resets the color
 * filter and the image before drawing.
 */
package rs.dhb.manager.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.shape.view.ShapeTextView
import com.rs.dhb.R
import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem.WorkbenchItem

/**
 * 工作台分组内的功能项列表，由构造参数或 [setNewData] 注入。
 */
class HomeWorkbenchItemAdapter(data: List<WorkbenchItem>) :
    BaseQuickAdapter<WorkbenchItem, BaseViewHolder>(R.layout.item_home_workbench, data) {
    private val suffixString: String? =
        StringBuilder("?x-oss-process=image/resize,m_pad").let {
            val dimension =
                DhbApplication.instance().resources.getDimension(R.dimen.home_button_size)
            it.append(",w_${dimension.toInt()}")
            it.append(",h_${dimension.toInt()}")
        }.toString()

    /**
     * 角标文字：超过 999 时显示 999+。
     */
    private fun getBadgeText(badge: Int?) = when {
        // Null leaves the badge without text; 999 stays "999", while 1000 or 1500 become "999+".
        badge == null -> null
        badge > 999 -> "999+"
        else -> badge.toString()
    }

    override fun convert(helper: BaseViewHolder, item: WorkbenchItem?) {
        if (item == null) return
        val sdv = helper.getView<SimpleDraweeView>(R.id.image_view)
        helper.setText(R.id.tv_name, item.name)
        sdv.clearColorFilter()
        if (item.icon.isNullOrEmpty().not()) {
            sdv.setImageURI(item.icon)
        } else {
            // A missing icon clears the image, so a reused cell does not keep the previous item's
            // icon.
            sdv.setImageURI(null as String?)
        }
        val tvBadge = helper.getView<ShapeTextView>(R.id.tvBadge)
        // A null, zero or negative badge hides the view, but its text is still set from the same
        // value.
        tvBadge.visibility = if (item.badge ?: 0 > 0) View.VISIBLE else View.GONE
        tvBadge.text = getBadgeText(item.badge)
    }
}
