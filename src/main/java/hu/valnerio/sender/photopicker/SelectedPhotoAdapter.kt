/*
 * Shows the selected photos in a list of cells, each drawn by bind in one of three states. Loading
 * shows the thumbnail plus a progress bar. Ready shows the final image via Glide plus an ok or
 * low-resolution status icon. Otherwise a placeholder is shown. activeIndex, delegated to an
 * AdapterPositionDelegate given this adapter, decides which cell shows the selection outline, and
 * a tap reports the cell's adapter position to listener. The adapter keeps the RecyclerView it is
 * attached to so the low-resolution popup can place itself relative to the visible cells.
 */
package hu.valnerio.sender.photopicker

import android.content.res.Resources
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import hu.valnerio.sender.util.ui.AdapterPositionDelegate
import hu.posta.kepeslap.R

class SelectedPhotoAdapter : ListAdapter<PhotoPickerPresenter.Image, SelectedPhotoAdapter.SelectedViewHolder>(PhotoDiffCallback) {

    var listener: OnItemClickListener? = null

    /**
     * Compared with each bound position in onBindViewHolder; null matches no position.
     */
    var activeIndex: Int? by AdapterPositionDelegate(this)

    /**
     * Set only between attach and detach. While it is null, tapping a low-resolution icon shows no
     * popup.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder {
        return SelectedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_selected, parent, false))
    }

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        holder.bind(getItem(position))
        holder.outline.visibility = if (position == activeIndex) View.VISIBLE else View.GONE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
    }

    inner class SelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val previewView = itemView.findViewById<ImageView>(R.id.ivPreview)

        val statusView: ImageView = itemView.findViewById(R.id.ivStatus)

        private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)

        val outline: View = itemView.findViewById(R.id.selectionOutline)

        init {
            // adapterPosition is read at tap time, so it follows moves made since binding. It can
            // be RecyclerView.NO_POSITION while the holder's update is pending, and it is passed
            // on as is.
            itemView.setOnClickListener { listener?.onItemClick(adapterPosition) }
        }

        fun bind(item: PhotoPickerPresenter.Image) {
            // Animates the changes inside the cell when it switches state.
            TransitionManager.beginDelayedTransition(itemView as ViewGroup)
            // isLoading is tested first, so an item flagged both loading and ready is shown as
            // loading.
            when {
                item.isLoading -> bindLoading(item)
                item.isReady -> bindReady(item)
                else -> bindPlaceholder()
            }
        }

        private fun bindReady(item: PhotoPickerPresenter.Image) {
            // Skipping the memory cache while caching everything on disk means each bind decodes
            // the image again from disk or source.
            Glide.with(previewView)
                .applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(item.imageUri)
                .into(previewView)

            // Both branches set the status click listener because holders are reused, so an ok
            // cell never keeps the popup from an earlier low-resolution item.
            if (item.isLowRes) {
                statusView.setImageResource(R.drawable.ic_selection_error)
                statusView.setOnClickListener { showQualityErrorPopup(statusView) }
            } else {
                statusView.setImageResource(R.drawable.ic_selection_ok)
                statusView.setOnClickListener(null)
            }

            progressBar.visibility = View.GONE
        }

        private fun bindLoading(item: PhotoPickerPresenter.Image) {
            previewView.setImageDrawable(item.thumbnail)
            // Clears a status icon and its popup left from an earlier binding of this holder.
            statusView.setImageBitmap(null)
            statusView.setOnClickListener(null)
            progressBar.visibility = View.VISIBLE
        }

        private fun bindPlaceholder() {
            // Loading the placeholder through Glide also replaces any request still pending on
            // this view from an earlier binding.
            Glide.with(previewView)
                .load(R.drawable.photo_selection_placeholder)
                .into(previewView)

            statusView.setImageBitmap(null)
            statusView.setOnClickListener(null)
            progressBar.visibility = View.GONE
        }

        private fun showQualityErrorPopup(anchor: View) {
            val resources = anchor.context.resources
            val width = resources.getDimension(R.dimen.picture_quality_error_popup_width).toInt()
            val height = resources.getDimension(R.dimen.picture_quality_error_popup_height).toInt()

            // Posting makes the decision run after the current UI pass, using the visible range at
            // that moment. Without an attached LinearLayoutManager, no popup is shown.
            anchor.post {
                val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return@post
                // For example, with first visible 2 and last visible 7 the centre is 4.5, so
                // position 5 gets the end-aligned popup and position 4 the centred one.
                val centerPosition = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2f

                // Items past the centre get a popup aligned to the anchor's end, the rest one centred on it
                if (layoutPosition.toFloat() > centerPosition) {
                    // showAsDropDown puts the popup's left edge at the anchor's left edge plus
                    // xOffset. With width 300 and an anchor 48 wide the offset is -252, which
                    // lines up the right edges.
                    showPopupWindow(R.layout.layout_error_picture_quality_end, width, height, anchor, -width + anchor.width)
                } else {
                    // Same numbers: -150 + 24 = -126, which centres the popup on the anchor.
                    showPopupWindow(R.layout.layout_error_picture_quality_center, width, height, anchor, -(width / 2) + anchor.width / 2)
                }
            }
        }

        private fun showPopupWindow(@LayoutRes layoutRes: Int, width: Int, height: Int, anchor: View, xOffset: Int) {
            val contentView = View.inflate(anchor.context, layoutRes, null)
            val popupWindow = PopupWindow(contentView, width, height).apply {
                // Being outside-touchable and focusable, with a background set, lets a touch
                // outside or the back key dismiss the popup.
                isOutsideTouchable = true
                isFocusable = true
                setBackgroundDrawable(PopupBackground.drawable)
            }
            // The popup drops 8 dp below the anchor, converted with the system density: for
            // example, 16 px at density 2.
            popupWindow.showAsDropDown(anchor, xOffset, (8 * Resources.getSystem().displayMetrics.density).toInt())
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
