/*
 * Shows the FAQ as one RecyclerView list of title rows and question/answer rows. Lists are
 * submitted from outside and diffed with FaqDiffCallback. getItemViewType maps each FaqItem
 * subtype to 0 or 1, onCreateViewHolder inflates the layout for that number, and onBindViewHolder
 * fills the holder.
 */
package hu.valnerio.sender.faq

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import hu.posta.kepeslap.R

class FaqAdapter : ListAdapter<FaqItem, RecyclerView.ViewHolder>(FaqDiffCallback) {

    /**
     * Text must be set first, because addLinks scans the TextView's current text for web
     * addresses, email addresses and phone numbers and turns them into links.
     */
    private fun setTextWithLinks(textView: TextView, text: CharSequence) {
        textView.text = text
        LinkifyCompat.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    }

    // region Overrides
    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it compiles only while it covers every FaqItem subtype; 0 and 1
        // must match the cases in onCreateViewHolder.
        return when (getItem(position)) {
            is FaqTitleItem -> 0
            is FaqEntryItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_title, parent, false)
                TitleViewHolder(itemView)
            }
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_entry, parent, false)
                EntryViewHolder(itemView)
            }
            else -> {
                throw IllegalStateException("Invalid item type in FAQ adapter")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TitleViewHolder) {
            // The cast holds because the holder was created for this position's view type; a
            // mismatch would throw ClassCastException.
            val titleItem = getItem(position) as FaqTitleItem
            viewHolder.titleView.text = titleItem.title
        } else if (viewHolder is EntryViewHolder) {
            val entryItem = getItem(position) as FaqEntryItem
            viewHolder.questionView.text = entryItem.question
            setTextWithLinks(viewHolder.answerView, entryItem.answer)
        }
    }
    // endregion

    // region ViewHolders
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding reuses the view; a layout without this id makes
         * construction throw.
         */
        val titleView: TextView = itemView.findViewById(R.id.faqTitle)
    }

    inner class EntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionView: TextView = itemView.findViewById(R.id.faqQuestion)
        val answerView: TextView = itemView.findViewById(R.id.faqAnswer)
    }
    // endregion
}
