/*
 * Lists layout choices, loading each option's icon with Glide and outlining the row whose position
 * matches selectedPosition. Each bind stores the option on its holder so that a tap on the icon
 * can report that option and its position to itemClickListener.
 */
package hu.valnerio.sender.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigLayout as LayoutOption
import hu.valnerio.sender.util.ui.AdapterPositionDelegate
import hu.posta.kepeslap.R

class LayoutAdapter : ListAdapter<LayoutOption, LayoutAdapter.LayoutViewHolder>(LayoutCallbacks.callback) {

    /**
     * Delegated to AdapterPositionDelegate, which is given this adapter. Only onBindViewHolder
     * reads it here.
     */
    var selectedPosition by AdapterPositionDelegate(this)

    var itemClickListener: ((LayoutOption, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        val data = getItem(position)
        // Glide ties the request to the ImageView, so a recycled holder's earlier load is replaced
        // by this row's icon.
        Glide.with(holder.icon).load(data.icon).into(holder.icon)
        holder.item = data
        // GONE is set explicitly because a recycled holder may still show the outline from a
        // previously selected row.
        holder.selectionOutline.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LayoutViewHolder {
        return LayoutViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_config_layout,
                parent,
                false
            )
        )
    }

    inner class LayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon = itemView.findViewById<ImageView>(R.id.layoutIcon)
        val selectionOutline = itemView.findViewById<View>(R.id.layoutSelectionOutline)

        var item: LayoutOption? = null

        init {
            // Only the icon is clickable, not the whole row. adapterPosition is read at tap time,
            // so it reflects the holder's current place in the list rather than its position when
            // it was bound.
            icon.setOnClickListener {
                item?.let { itemClickListener?.invoke(it, adapterPosition) }
            }
        }
    }
}
