/*
 * Shows card backs as rows followed by exactly one trailing footer row, holding the list through
 * ListAdapter with CardDiffCallback. Row kind is decided purely by position. Each card row's
 * click, edit, details, delete and envelope-checkbox actions go to the optional listener with that
 * card's id. Card holders remember the bound item, so listeners set once at creation report on
 * whichever card the holder currently shows.
 */
package hu.valnerio.sender.addressing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import hu.posta.kepeslap.R

class AddressCardAdapter :
    ListAdapter<CardBacksPresenter.CardBack, RecyclerView.ViewHolder>(CardDiffCallback) {

    /**
     * Nullable; while it is null, every click and checkbox change is dropped without effect.
     */
    var listener: AddressCardListener? = null

    companion object {
        private const val VIEW_TYPE_CARD = 1
        private const val VIEW_TYPE_FOOTER = 2
    }

    /**
     * Compares against the underlying list size, not this class's padded count; e.g. with 3 cards,
     * positions 0 to 2 are cards and position 3 is the footer, and an empty list yields only the
     * footer.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < super.getItemCount()) VIEW_TYPE_CARD else VIEW_TYPE_FOOTER

    /**
     * Any view type other than the two constants throws, so getItemViewType must return only
     * those.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CARD -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_card_back_card_back,
                        parent,
                        false
                    )
                CardViewHolder(itemView = view)
            }
            VIEW_TYPE_FOOTER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_card_back_footer,
                        parent,
                        false
                    )
                FooterViewHolder(itemView = view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // One extra row at the end for the footer
    override fun getItemCount(): Int =
        super.getItemCount() + 1

    /**
     * Footer holders need no binding, and getItem is reached only for card positions, which stay
     * below the list size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            val item = getItem(position)
            holder.item = item
            holder.tvAddress.text = item.address
            holder.tvMessage.text = item.message
            holder.setEnvelopeChecked(item.withEnvelope)
            // INVISIBLE still reserves the delete button's space, unlike the GONE used for the
            // marker and placeholders below.
            holder.deleteButton.visibility = if (item.isRemovable) View.VISIBLE else View.INVISIBLE
            holder.notInCartMarker.visibility = if (item.isNotInCart) View.VISIBLE else View.GONE
            // Placeholders show for both null and empty text.
            holder.messagePlaceholder.visibility =
                if (item.message.isNullOrEmpty()) View.VISIBLE else View.GONE
            holder.addressPlaceholder.visibility =
                if (item.address.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Callbacks receive card ids rather than adapter positions; onDeleteClick also passes whether
     * the card is not in the cart.
     */
    interface AddressCardListener {
        fun onItemDetailsClick(cardBackId: Long)
        fun onFooterButtonClick()
        fun onDeleteClick(cardBackId: Long, isNotInCart: Boolean)
        fun onEditClick(cardBackId: Long)
        fun onSelectionChanged(cardBackId: Long, isSelected: Boolean)
        fun onItemClick(cardBackId: Long)
    }

    /**
     * Inner, so the click handler reads the adapter's current listener at click time.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.footerButton).setOnClickListener {
                listener?.onFooterButtonClick()
            }
        }
    }

    inner class CardViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(
        itemView
    ) {
        val tvMessage: AppCompatTextView = itemView.findViewById(R.id.tvMessage)
        val tvAddress: AppCompatTextView = itemView.findViewById(R.id.tvAddress)
        val deleteButton: ImageButton = itemView.findViewById(R.id.btnDelete)
        val notInCartMarker: TextView = itemView.findViewById(R.id.notInCartMarker)
        val messagePlaceholder: TextView = itemView.findViewById(R.id.messagePlaceholder)
        val addressPlaceholder: TextView = itemView.findViewById(R.id.addressPlaceholder)
        private val envelopeCheckBox: AppCompatCheckBox = itemView.findViewById(R.id.cbEnvelope)
        /**
         * Set on every bind and null until the first one, so callbacks fired before any bind are
         * ignored.
         */
        var item: CardBacksPresenter.CardBack? = null

        /**
         * Kept as a field so setEnvelopeChecked can reattach this same instance after muting it.
         */
        private val checkedListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                item?.also {
                    listener?.onSelectionChanged(it.id, isChecked)
                }
            }
        }

        /**
         * Listeners are attached once per holder and read item only when fired, so a recycled
         * holder reports the card it was last bound to.
         */
        init {
            itemView.findViewById<View>(R.id.btnEdit).setOnClickListener {
                item?.also {
                    listener?.onEditClick(it.id)
                }
            }
            itemView.findViewById<View>(R.id.itemContent).setOnClickListener {
                item?.also {
                    listener?.onItemClick(it.id)
                }
            }
            itemView.findViewById<ImageButton>(R.id.btnDetails).setOnClickListener {
                item?.also {
                    listener?.onItemDetailsClick(it.id)
                }
            }
            deleteButton.setOnClickListener {
                item?.also {
                    listener?.onDeleteClick(it.id, it.isNotInCart)
                }
            }

            envelopeCheckBox.setOnCheckedChangeListener(checkedListener)
        }

        // Detaches the listener while binding so the change is not reported back
        fun setEnvelopeChecked(checked: Boolean) {
            envelopeCheckBox.setOnCheckedChangeListener(null)
            envelopeCheckBox.isChecked = checked
            // Must follow the assignment; if left detached, later user toggles would no longer
            // reach the listener.
            envelopeCheckBox.setOnCheckedChangeListener(checkedListener)
        }
    }
}
