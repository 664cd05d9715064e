/*
 * Binds cart list items to rows that show name, description, formatted price and a preview image.
 * The preview is loaded with Glide as a bitmap, center-cropped and then passed through
 * CardCropTransformation. Because ListAdapter is used with CartItemDiffCallback, callers hand over
 * whole lists with submitList and the adapter works out row changes itself. Each ViewHolder
 * remembers the item it was bound to last and the image target it started last. Its click handlers
 * read that item at click time and pass the item's id to the listener.
 */
package hu.valnerio.sender.cart

import android.content.Context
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
import hu.valnerio.sender.glide.target.BitmapImageTarget
import hu.valnerio.sender.cart.CartPresenter.CartListItem
import hu.valnerio.sender.util.ui.CardCropTransformation
import hu.posta.kepeslap.R

internal class CartAdapter(
    private val context: Context
) : ListAdapter<CartListItem, CartAdapter.ViewHolder>(CartItemDiffCallback) {

    /**
     * Set by the owner after construction. The holders call it through a safe call, so clicks made
     * while it is null are dropped.
     */
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_cart, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // The click handlers are attached once, in the holder's init, and read this field when
        // clicked. Updating it on every bind makes a recycled holder report the id of the row it
        // shows now, not the id of the first row it was created for.
        holder.item = item

        holder.tvName.text = item.name
        holder.tvSubtitle.text = item.description
        // The price is passed as the argument of the cart_list_item_price format string, so the
        // string resource decides how it is shown.
        holder.tvPrice.text = context.getString(R.string.cart_list_item_price, item.price)

        when (item.imageUri) {
            // Cancelling the previous row's load and clearing the bitmap stop a recycled holder
            // from showing the previous row's image when this item has none.
            null -> {
                Glide.with(context).clear(holder.target)
                holder.ivPreview.setImageBitmap(null)
            }
            else -> {
                val imageView = holder.ivPreview

                // The memory cache is skipped for this request manager's defaults, while the disk
                // cache keeps both source and transformed data. Reloads therefore come from disk
                // rather than from an in-memory bitmap.
                Glide.with(imageView.context)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .asBitmap()
                    .load(item.imageUri)
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.bitmapTransform(CardCropTransformation))
                    .into(
                        BitmapImageTarget(imageView).also { holder.target = it }
                    )
            }
        }
    }

    /**
     * The class is inner so its click handlers can reach the adapter's listener field.
     */
    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        var item: CartListItem? = null
        // The target of the image load that this holder started last.
        var target: BitmapImageTarget? = null

        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val tvSubtitle = itemView.findViewById<TextView>(R.id.tvSubtitle)
        val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        val ivPreview: ImageView = itemView.findViewById(R.id.ivPreview)

        private val btnDelete: ImageButton = itemView.findViewById(R.id.btnDelete)

        init {
            // The item is null until the first bind, so a click before then does nothing.
            btnDelete.setOnClickListener { item?.let { listener?.onDelete(it.id) } }
            ivPreview.setOnClickListener { item?.let { listener?.onPreviewClick(it.id) } }
        }
    }

    interface Listener {
        fun onDelete(id: Long)
        fun onPreviewClick(id: Long)
    }
}
