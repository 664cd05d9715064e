/*
 * Lists size choices, each with a Glide-loaded icon, a name and a description, and outlines the
 * row whose position matches selectedPosition. Binding stores the option on the holder, and a tap
 * anywhere on the row sends that option and its current adapter position to itemClickListener.
 */
package hu.valnerio.sender.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigSize as SizeOption
import hu.valnerio.sender.util.ui.AdapterPositionDelegate
import hu.posta.kepeslap.R

class SizeAdapter : ListAdapter<SizeOption, SizeAdapter.SizeViewHolder>(SizeCallbacks.callback) {

    var selectedPosition by AdapterPositionDelegate(this)

    var itemClickListener: ((SizeOption, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        val data = getItem(position)
        // Glide binds the load to this ImageView, so rebinding a recycled holder swaps in the new
        // option's icon.
        Glide.with(holder.icon).load(data.icon).into(holder.icon)
        holder.name.text = data.name
        holder.description.text = data.description
        // Example: if selectedPosition is 0, the first row shows the outline and every other row
        // sets it to GONE.
        holder.selectionOutline.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
        holder.item = data
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SizeViewHolder {
        return SizeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_config_size,
                parent,
                false
            )
        )
    }

    inner class SizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Declared before the view fields, but the lambda reads item only on a tap, after
            // construction and binding. A tap before any bind finds item null and is ignored.
            itemView.setOnClickListener { item?.let { itemClickListener?.invoke(it, adapterPosition) } }
        }

        val icon = itemView.findViewById<ImageView>(R.id.sizeIcon)
        val name = itemView.findViewById<TextView>(R.id.sizeName)
        val description = itemView.findViewById<TextView>(R.id.sizeDescription)
        val selectionOutline = itemView.findViewById<View>(R.id.sizeSelectionOutline)

        var item: SizeOption? = null
    }
}
