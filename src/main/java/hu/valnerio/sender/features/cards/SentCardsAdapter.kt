/*
 * Shows a list of sent cards, with ListAdapter diffing each new list through SentCardDiffCallback.
 * Each view holder wires its four click handlers once, when it is created. On a click, a holder
 * reports the cardId of the item it last bound to the shared listener, so recycled holders report
 * the current card. Binding loads the image through Glide when there is a Uri, and fills in the
 * size text and the formatted date text.
 */
package hu.valnerio.sender.features.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import hu.valnerio.sender.features.cards.SentCardsPresenter.SentCard
import hu.valnerio.sender.glide.target.BitmapImageTarget
import hu.valnerio.sender.util.ui.CardCropTransformation
import hu.posta.kepeslap.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SentCardsAdapter : ListAdapter<SentCard, SentCardsAdapter.CardViewHolder>(SentCardDiffCallback) {

    /**
     * Every callback receives only the cardId, and the adapter does nothing else on a click.
     */
    interface Listener {
        fun onRemove(cardId: Long)
        fun onShare(cardId: Long)
        fun onOpen(cardId: Long)
        fun onSend(cardId: Long)
    }

    /**
     * The pattern gives a dot-separated, zero-padded year, month and day, using the default locale
     * captured when the adapter is created.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    /**
     * Read at click time, so it can be set or replaced after holders exist; while it is null,
     * clicks are ignored.
     */
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sent_card, parent, false))
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(getItem(position))

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardImage = itemView.findViewById<ImageView>(R.id.ivCardImage)
        private val sizeView = itemView.findViewById<TextView>(R.id.tvSize)
        private val dateView = itemView.findViewById<TextView>(R.id.tvDate)

        // Updated on each bind with a non-null item; until the first such bind, clicks do nothing.
        private var boundItem: SentCard? = null

        init {
            cardImage.setOnClickListener { boundItem?.let { listener?.onOpen(it.cardId) } }
            itemView.findViewById<ImageButton>(R.id.btnRemove).setOnClickListener {
                boundItem?.let { listener?.onRemove(it.cardId) }
            }
            itemView.findViewById<ImageButton>(R.id.btnShare).setOnClickListener {
                boundItem?.let { listener?.onShare(it.cardId) }
            }
            itemView.findViewById<ImageButton>(R.id.btnSend).setOnClickListener {
                boundItem?.let { listener?.onSend(it.cardId) }
            }
        }

        fun bind(item: SentCard?) {
            item?.apply {
                boundItem = this
                imageUri?.let {
                    // Glide skips the memory cache here, and DiskCacheStrategy.ALL keeps both the
                    // source and the transformed bitmaps on disk.
                    Glide.with(cardImage.context)
                            .applyDefaultRequestOptions(RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .asBitmap()
                            .load(it)
                            .apply(RequestOptions.centerCropTransform())
                            .apply(RequestOptions.bitmapTransform(CardCropTransformation))
                            .into(BitmapImageTarget(cardImage))
                }
                sizeView.text = size

                // The formatted date is inserted into the string resource as its format argument.
                dateView.text = itemView.context.getString(
                        R.string.sent_cards_list_item_created,
                        formatDate(timestampMs))
            }
        }
    }

    private fun formatDate(timestampMs: Long): String {
        return dateFormat.format(Date(timestampMs))
    }

}
