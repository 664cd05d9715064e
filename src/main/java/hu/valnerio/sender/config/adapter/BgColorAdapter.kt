/*
 * Lists background-color choices, drawing a colored card for an option with a color and a "none"
 * icon for one without, and outlining the row whose position matches selectedPosition. Each bind
 * stores the option on its holder, and a tap on the row's button passes that option and the
 * holder's position to itemClickListener.
 */
package hu.valnerio.sender.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigBackground as BackgroundOption
import hu.valnerio.sender.util.ui.AdapterPositionDelegate
import hu.posta.kepeslap.R

class BgColorAdapter : ListAdapter<BackgroundOption, BgColorAdapter.BgColorViewHolder>(BgColorCallbacks.callback) {

    /**
     * Delegated to AdapterPositionDelegate, which is given this adapter. Binding compares this
     * value with each row's position.
     */
    var selectedPosition by AdapterPositionDelegate(this)

    var itemClickListener: ((BackgroundOption, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BgColorViewHolder, position: Int) {
        // When item.color is null the run branch hides the card and shows noneIcon. Each branch
        // sets both views because a recycled holder keeps the visibility from its previous row.
        getItem(position)?.let { item ->
            item.color?.let {
                holder.icon.visibility = View.VISIBLE
                holder.icon.setCardBackgroundColor(it)
                holder.noneIcon.visibility = View.GONE
            } ?: run {
                holder.icon.visibility = View.GONE
                holder.noneIcon.visibility = View.VISIBLE
            }
            // Example: if selectedPosition is 2, only the row at position 2 shows the outline and
            // every other bound row hides it.
            holder.selectionOutline.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            holder.item = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgColorViewHolder =
        BgColorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_config_background_color,
                parent,
                false
            )
        )

    inner class BgColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The listener reads item only when tapped, so it always sees the option stored by the
        // latest bind. A tap before the first bind finds item null and does nothing.
        init {
            itemView.findViewById<ImageView>(
                R.id.bgColorButton
            ).setOnClickListener {
                item?.let {
                    itemClickListener?.invoke(
                        it,
                        adapterPosition
                    )
                }
            }
        }

        val noneIcon = itemView.findViewById<ImageView>(
            R.id.bgColorNoneIcon
        )
        val icon = itemView.findViewById<MaterialCardView>(
            R.id.bgColorCard
        )
        val selectionOutline = itemView.findViewById<View>(
            R.id.bgColorSelectionOutline
        )

        var item: BackgroundOption? = null
    }
}
