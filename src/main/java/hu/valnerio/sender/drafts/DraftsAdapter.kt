/*
 * Shows each draft as a list row with a cropped card image, its size and its creation date, and
 * forwards taps to a listener. Lists are diffed with DraftDiffCallback. Each holder sets its click
 * handlers once, when it is created, and keeps the draft it was last bound to, so the handlers
 * report that draft's cardId. Taps do nothing until a draft is bound or while no listener is set.
 */
package hu.valnerio.sender.drafts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import hu.valnerio.sender.glide.target.BitmapImageTarget
import hu.valnerio.sender.util.ui.CardCropTransformation
import hu.posta.kepeslap.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DraftsAdapter : ListAdapter<DraftsPresenter.Draft, DraftsAdapter.DraftViewHolder>(DraftDiffCallback) {

    /**
     * Receives the cardId of a tapped row. While it is null, taps on the image, edit and delete
     * views are dropped.
     */
    var listener: DraftListener? = null

    /**
     * One formatter is shared by all rows through formatDate. The pattern pads month and day to
     * two digits, joined by dots after the year.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    inner class DraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardImage: ImageView = itemView.findViewById(R.id.ivCardImage)
        private val sizeView: TextView = itemView.findViewById(R.id.tvSize)
        private val dateView: TextView = itemView.findViewById(R.id.tvDate)

        // Set by bind and read by the click handlers. It stays null until the first non-null bind,
        // so earlier taps are ignored.
        private var draft: DraftsPresenter.Draft? = null

        init {
            cardImage.setOnClickListener {
                draft?.let { listener?.onPreviewClick(it.cardId) }
            }
            itemView.findViewById<View>(R.id.btnEdit).setOnClickListener {
                draft?.let { listener?.onEditClick(it.cardId) }
            }
            itemView.findViewById<View>(R.id.btnDelete).setOnClickListener {
                draft?.let { listener?.onDeleteClick(it.cardId) }
            }
        }

        // A null draft changes nothing, so the holder keeps whatever it last showed.
        fun bind(draft: DraftsPresenter.Draft?) {
            draft?.let {
                this.draft = draft
                // Without an imageUri no image request is made. The request skips the memory cache
                // but caches on disk, then center-crops the bitmap before applying
                // CardCropTransformation.
                draft.imageUri?.let { uri ->
                    Glide
                        .with(cardImage.context)
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .asBitmap()
                        .load(uri)
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.bitmapTransform(CardCropTransformation))
                        .into(BitmapImageTarget(cardImage))
                }
                sizeView.text = draft.size
                // The formatted date is filled into the drafts_list_item_created string resource.
                dateView.text = itemView.context.getString(R.string.drafts_list_item_created, formatDate(draft.timestampMs))
            }
        }
    }

    private fun formatDate(timestamp: Long): String = dateFormat.format(Date(timestamp))

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_draft, parent, false)

        return DraftViewHolder(view)
    }

    interface DraftListener {

        fun onDeleteClick(draftId: Long)

        fun onPreviewClick(draftId: Long)

        fun onEditClick(draftId: Long)
    }

}
