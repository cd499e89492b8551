// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): a RecyclerView
// adapter over a list that inflates one layout a row and calls convert for each.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }
}

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<K>() {
    var data: List<T> = data ?: emptyList()
        private set
    private var onItemClick: ((BaseQuickAdapter<T, K>, View, Int) -> Unit)? = null

    protected abstract fun convert(helper: K, item: T?)

    fun setNewData(data: List<T>?) {
        this.data = data ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (adapter: BaseQuickAdapter<T, K>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = data.size

    /**
     * Every row gets a plain BaseViewHolder cast to K, unlike the library, which creates the
     * adapter's own holder subclass K by reflection.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as K

    override fun onBindViewHolder(holder: K, position: Int) {
        holder.itemView.setOnClickListener { v ->
            onItemClick?.invoke(this, v, holder.bindingAdapterPosition)
        }
        convert(holder, data[position])
    }
}
