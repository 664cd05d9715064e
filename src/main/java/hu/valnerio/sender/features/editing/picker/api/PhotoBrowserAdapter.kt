/*
 * Binds a paged list of picker items into cells. Image items show a thumbnail loaded through
 * Glide, and folder items show their name and a folder icon. Each holder remembers the item it
 * last bound, and a tap on the cell hands that item and the drawable currently in its thumbnail to
 * thumbClickListener. Change detection between list versions is delegated to
 * PickerItemDiffCallback.
 */
package hu.valnerio.sender.features.editing.picker.api

import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.posta.kepeslap.R

class PhotoBrowserAdapter : PagedListAdapter<PickerItem, PhotoBrowserAdapter.BrowserViewHolder>(PickerItemDiffCallback) {

    /**
     * Receives the tapped item and the thumbnail drawable shown at tap time, which is null while
     * nothing has loaded. While the listener itself is null, taps do nothing.
     */
    var thumbClickListener: ((item: PickerItem, oldDrawable: Drawable?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowserViewHolder =
        BrowserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_browsable, parent, false))

    override fun onBindViewHolder(holder: BrowserViewHolder, position: Int) {
        holder.item = getItem(position)!!
        holder.item?.also { item ->
            when (item) {
                is ImageItem -> {
                    holder.nameView.visibility = View.GONE
                    holder.folderIcon.visibility = View.GONE
                    holder.thumb.visibility = View.VISIBLE
                    // Clearing first keeps a recycled cell from showing the previous item's
                    // picture until Glide delivers the new one.
                    holder.thumb.setImageBitmap(null)

                    // A non-null thumbnailBase64 is decoded as Base64 image bytes and wins over uri; with
                    // neither, the thumb stays blank.
                    if (item.thumbnailBase64 != null) {
                        val bytes = Base64.decode(item.thumbnailBase64, Base64.DEFAULT)
                        // This is the same view as holder.thumb.
                        holder.itemView.findViewById<ImageView>(R.id.ivThumb).also {
                            Glide.with(it).load(bytes).into(it)
                        }
                    } else if (item.uri != null) {
                        holder.itemView.findViewById<ImageView>(R.id.ivThumb).also {
                            Glide.with(it).load(item.uri).into(it)
                        }
                    }
                }
                is FolderItem -> {
                    holder.nameView.visibility = View.VISIBLE
                    holder.nameView.text = item.name
                    holder.folderIcon.visibility = View.VISIBLE
                    // Drops any picture left from an earlier image binding of this recycled
                    // holder.
                    holder.thumb.setImageBitmap(null)
                }
            }
        }
    }

    inner class BrowserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val folderIcon: ImageView = itemView.findViewById(R.id.ivFolder)
        val thumb: ImageView = itemView.findViewById(R.id.ivThumb)
        /**
         * Assigned on every bind, so a tap reports the item currently shown in the cell.
         */
        var item: PickerItem? = null
        init {
            itemView.setOnClickListener {
                if (item != null && thumbClickListener != null) {
                    thumbClickListener?.invoke(item!!, thumb.drawable)
                }
            }
        }
    }
}
