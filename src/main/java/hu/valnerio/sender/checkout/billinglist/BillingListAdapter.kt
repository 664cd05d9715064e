/*
 * Shows billing addresses in a RecyclerView and reports row taps and delete-icon taps to an
 * AddressListener by address id. ListAdapter diffs each submitted list with
 * BillingAddressDiffCallback. Each view holder keeps the address it is bound to, so its click
 * handlers can act on that address.
 */
package hu.valnerio.sender.checkout.billinglist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import hu.posta.kepeslap.R

class BillingListAdapter(private val listener: AddressListener) :
    ListAdapter<BillingListPresenter.BillingAddress, BillingListAdapter.AddressViewHolder>(
        BillingAddressDiffCallback
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_address,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = getItem(position)
        // Storing the bound item lets the click listeners, which are set up once in init, act on
        // whichever address the recycled holder currently shows.
        holder.item = item
        holder.nameView.text = item.name
        holder.addressView.text = item.address
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item: BillingListPresenter.BillingAddress? = null

        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val addressView: TextView = itemView.findViewById(R.id.tvAddress)
        init {
            itemView.setOnClickListener {
                // Before the first bind the item is null, so a tap then does nothing.
                item?.let {
                    listener.onAddressSelected(it.id)
                }
            }

            itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                item?.let { listener.onAddressRemoved(it.id) }
            }
        }
    }

    /**
     * Both callbacks receive the address id rather than the adapter position, so they stay correct
     * after the list changes.
     */
    interface AddressListener {
        fun onAddressSelected(id: Long)
        fun onAddressRemoved(id: Long)
    }
}
