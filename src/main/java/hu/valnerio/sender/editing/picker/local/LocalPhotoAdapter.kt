/*
 * Shows local photos as thumbnails in a RecyclerView and reports a tapped photo to an
 * ImageCallback. ListAdapter compares submitted lists with PhotoDiffCallback. onBindViewHolder
 * passes each item to its holder, which stores it. The holder's click listener is set once in init
 * and acts on whichever item is bound when the tap happens. On a tap, the current thumbnail
 * drawable goes to startImageLoad, and its result goes to onImageReady along with a file Uri made
 * from the photo's id.
 */
package hu.valnerio.sender.editing.picker.local

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.valnerio.sender.photopicker.ImageCallback
import hu.posta.kepeslap.R
import java.io.File

class LocalPhotoAdapter(
        private val selectionListener: ImageCallback
) : ListAdapter<LocalPhoto, LocalPhotoAdapter.PhotoViewHolder>(PhotoDiffCallback) {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_local, parent, false)
        return PhotoViewHolder(view)
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnailView: ImageView = itemView.findViewById(R.id.ivThumb)

        private var currentItem : LocalPhoto? = null

        init {
            itemView.setOnClickListener {
                // currentItem is null before the first bind or after binding null, so a tap at
                // those times does nothing.
                currentItem?.let { item ->
                    selectionListener.onImageReady(
                            selectionListener.startImageLoad(thumbnailView.drawable),
                            Uri.fromFile(File(item.id))
                    )
                }
            }
        }

        fun bind(item: LocalPhoto?) {
            this.currentItem = item
            if (item == null) {
                thumbnailView.setImageBitmap(null)
            } else {
                Glide.with(thumbnailView)
                        .load(item.thumbnailPath)
                        .into(thumbnailView)
            }
        }
    }
}
