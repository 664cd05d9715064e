/*
 * Shows address book recipients as list rows and reports row taps back to a listener by recipient
 * id. Rows are inflated once per holder and filled on each bind, and diffing is handed to
 * ListAdapter through AddressBookDiffCallback. Each holder keeps the recipient it was last bound
 * to, so its click listeners can look up the id at tap time.
 */
package hu.valnerio.sender.addressbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import hu.posta.kepeslap.R

internal class AddressAdapter(private val listener: AddressListener) : ListAdapter<AddressBookPresenter.Recipient, AddressAdapter.AddressViewHolder>(AddressBookDiffCallback) {

    internal interface AddressListener {
        fun onRecipientSelected(recipientId: Long)
        fun onRecipientDeleted(recipientId: Long)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        getItem(position).apply {
            // The click listeners are set only once, in init, and read this field when tapped, so
            // a recycled holder reports whichever recipient it was most recently bound to.
            holder.recipient = this
            holder.tvName.text = name
            holder.tvAddress.text = address
        }
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var recipient: AddressBookPresenter.Recipient? = null

        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)

        /**
         * A tap on the whole row means selection and a tap on the delete icon means deletion; both
         * pass only the recipient's id to the listener.
         */
        init {
            itemView.setOnClickListener {
                // The recipient is null before the first bind, and a tap in that state does
                // nothing.
                recipient?.let { retrievedRecipient ->
                    listener.onRecipientSelected(retrievedRecipient.id)
                }
            }
            itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                recipient?.let { retrievedRecipient ->
                    listener.onRecipientDeleted(retrievedRecipient.id)
                }
            }
        }
    }
}
