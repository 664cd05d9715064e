/*
 * Lists a fixed set of image filters, each with a sample picture and a label, and marks the row
 * whose type equals selectedType. A tap sets selectedType, which refreshes only the previous and
 * new rows, and then reports the label and type through onFilterSelected. Setting selectedType
 * from outside moves the mark without calling the callback. "Original" has a null type, so a null
 * selection marks that row.
 */
package hu.valnerio.sender.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.valnerio.sender.editor2.FilterType
import hu.posta.kepeslap.R

class FilterAdapter : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {

    data class Filter(val label: String, val type: FilterType?, @DrawableRes val sampleImageRes: Int)

    /**
     * List order is the display order and the positions used everywhere. Types must stay distinct,
     * since indexOfFirst finds only the first match.
     */
    private val filters = listOf(
        Filter("Original", null, R.drawable.sample_original),
        Filter("Rosie", FilterType.NineteenSeventySeven, R.drawable.sample_1977),
        Filter("Bunny", FilterType.Amaro, R.drawable.sample_amaro),
        Filter("Vanilla", FilterType.Brannan, R.drawable.sample_brannan),
        Filter("Birdie", FilterType.EarlyBird, R.drawable.sample_earlybird),
        Filter("Belle", FilterType.Hefe, R.drawable.sample_hefe),
        Filter("River", FilterType.Hudson, R.drawable.sample_hudson),
        Filter("Silver", FilterType.InkWell, R.drawable.sample_inkwell),
        Filter("Lilia", FilterType.Lomofi, R.drawable.sample_lomofi),
        Filter("Lime", FilterType.LordKelvin, R.drawable.sample_lordkelvin),
        Filter("Hipster", FilterType.Nashville, R.drawable.sample_nashville),
        Filter("Glossy", FilterType.Rise, R.drawable.sample_rise),
        Filter("Leone", FilterType.Sierra, R.drawable.sample_sierra),
        Filter("Panther", FilterType.Sutro, R.drawable.sample_sutro),
        Filter("Lotte", FilterType.Toaster, R.drawable.sample_toaster),
        Filter("Lake", FilterType.Valencia, R.drawable.sample_valencia),
        Filter("Heaven", FilterType.Walden, R.drawable.sample_walden),
        Filter("Bamboo", FilterType.XproII, R.drawable.sample_xproii)
    )

    /**
     * Receives the tapped filter's label and type. While null, taps still change the selection.
     */
    var onFilterSelected: ((filterName: String, filterType: FilterType?) -> Unit)? = null

    var selectedType: FilterType? = null
        set(value) {
            val old = field
            // Re-tapping the selected filter notifies no rows, although the click handler still
            // invokes onFilterSelected.
            if (value == old) return
            field = value

            // passes the positions of the previous and the new selection (-1 if not in the list)
            notifyItemChanged(filters.indexOfFirst { it.type == old })
            // For example, switching from null to Amaro refreshes position 0 ("Original") and
            // position 2 ("Bunny").
            notifyItemChanged(filters.indexOfFirst { it.type == value })
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        Glide.with(holder.ivPreview).load(filter.sampleImageRes).into(holder.ivPreview)
        holder.tvTitle.text = filter.label
        // Types are compared with ==, so a null selectedType shows the selector on the "Original"
        // row only.
        holder.filterSelector.visibility = if (filter.type == selectedType) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = filters.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivPreview = itemView.findViewById<ImageView>(R.id.ivPreview)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val filterSelector = itemView.findViewById<View>(R.id.filterSelector)

        init {
            itemView.setOnClickListener {
                // layoutPosition is what the user sees at tap time, and both the type and the
                // label are read from that same position.
                val type = filters[layoutPosition].type
                selectedType = type
                onFilterSelected?.invoke(filters[layoutPosition].label, type)
            }
        }
    }
}
