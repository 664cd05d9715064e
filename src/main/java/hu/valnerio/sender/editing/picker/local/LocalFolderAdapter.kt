/*
 * Shows image folders in a RecyclerView, where each row has a thumbnail, a name and a photo count.
 * ListAdapter uses LocalFolderDiff to find which rows changed when a new list is submitted. Each
 * view holder keeps the folder it was last bound to. Its single click listener reports that folder
 * through onItemClick, which the owner sets.
 */
package hu.valnerio.sender.editing.picker.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hu.posta.kepeslap.R

class LocalFolderAdapter(
) :
    ListAdapter<LocalFolder, LocalFolderAdapter.FolderViewHolder>(LocalFolderDiff) {

    /**
     * Left null until the owner assigns it, and clicks do nothing while it is null.
     */
    var onItemClick: ((item: LocalFolder) -> Unit)? = null

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_photo_local_folder, parent, false)
        return FolderViewHolder(view)
    }

    inner class FolderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var item: LocalFolder? = null

        private val thumbnailView = itemView.findViewById<ImageView>(R.id.ivFolder)
        private val nameView = itemView.findViewById<TextView>(R.id.tvName)
        private val countView = itemView.findViewById<TextView>(R.id.tvCount)

        /**
         * The listener is attached once per holder and reads the current item on each click, so a
         * recycled row reports the folder it now shows.
         */
        init {
            itemView.setOnClickListener {
                item?.let { folder -> onItemClick?.invoke(folder) }
            }
        }

        /**
         * A null item clears the row instead of leaving the previous folder's text and image in
         * place.
         */
        fun bindItem(item: LocalFolder?) {
            this.item = item

            item?.also {
                showFolder(it)
            } ?: run {
                showEmpty()
            }
        }

        private fun showEmpty() {
            nameView.text = ""
            countView.text = ""
            // Cancels any Glide load still pending for this view, so an older folder's thumbnail
            // cannot arrive after the row was cleared.
            Glide.with(thumbnailView).clear(thumbnailView)
            thumbnailView.setImageBitmap(null)
        }

        private fun showFolder(item: LocalFolder) {
            nameView.text = item.name
            countView.text = item.photoCount.toString()
            Glide.with(thumbnailView).load(item.thumbnailPath).into(thumbnailView)
        }
    }
}
