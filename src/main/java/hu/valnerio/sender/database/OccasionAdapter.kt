/*
 * Shows occasion cards in a RecyclerView, using DiffCallback to compare submitted lists and
 * choosing one of two layouts from each card's orientation. A bind loads the preview image with
 * Glide only when it differs from what the holder last loaded. A bind also shows a selection
 * outline on the row whose position equals selectedIndex, fading it in or out when its visibility
 * changes. A click only reports the holder's position to listener, and the adapter does not change
 * the selection itself.
 */
package hu.valnerio.sender.database

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import hu.valnerio.sender.util.ui.AdapterPositionDelegate
import hu.posta.kepeslap.R

class OccasionAdapter : ListAdapter<OccasionsPresenter.OccasionCard, OccasionAdapter.CardViewHolder>(DiffCallback) {

    companion object {
        private const val LANDSCAPE = 1
        private const val PORTRAIT = 2
    }

    interface OnCardClickListener {
        fun onCardSelected(position: Int)
    }

    var listener: OnCardClickListener? = null
    /**
     * This property is delegated to AdapterPositionDelegate. Null means no card is selected, and
     * onBindViewHolder compares it with each bound position.
     */
    var selectedIndex: Int? by AdapterPositionDelegate(this)

    /**
     * id is the stable id the fragment enables, so it must be unique within the list.
     */
    override fun getItemId(position: Int) = getItem(position).id

    /**
     * Landscape cards get type 1 and all others get type 2, and onCreateViewHolder maps each type
     * to its own layout.
     */
    override fun getItemViewType(position: Int) = when {
        getItem(position).isLandscape -> LANDSCAPE
        else -> PORTRAIT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    when (viewType) {
                        LANDSCAPE -> R.layout.item_occasion_card_landscape
                        PORTRAIT -> R.layout.item_occasion_card_portrait
                        else -> throw IllegalArgumentException("Unhandled view type!")
                    },
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = getItem(position)
        // imageUri remembers the last Uri sent to Glide, so rebinding the same card skips a new
        // request. A recycled holder that showed another card loads again.
        if (card.previewUri != holder.imageUri) {
            Glide.with(holder.ivCardPreview).load(card.previewUri).into(holder.ivCardPreview)
            holder.imageUri = card.previewUri
        }

        val selected = selectedIndex == position
        val hasVisibleOutline = holder.selectionOutline.visibility == View.VISIBLE
        // The transition starts only when the outline will really change. beginDelayedTransition
        // captures the current state, so it must run before the visibility is set below.
        if (hasVisibleOutline != selected) {
            // animates the outline change with a 200 ms transition
            TransitionSet().apply {
                addTransition(Fade().apply {
                    duration = 200L
                })
                setInterpolator(AccelerateInterpolator())
                TransitionManager.beginDelayedTransition(holder.cardView, this)
            }
        }
        holder.selectionOutline.visibility = if (selected) View.VISIBLE else View.GONE
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        val ivCardPreview = itemView.findViewById<ImageView>(R.id.ivCardPreview)
        val selectionOutline = itemView.findViewById<View>(R.id.selectionOutline)

        /**
         * Null until the first bind that loads an image.
         */
        var imageUri: Uri? = null

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves since binding. While
                // updates are pending, RecyclerView can report NO_POSITION (-1), and that value is
                // passed on unchanged.
                listener?.onCardSelected(adapterPosition)
            }
        }
    }
}
