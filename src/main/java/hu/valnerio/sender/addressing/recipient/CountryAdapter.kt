/*
 * Feeds a fixed list of Country entries to an Android Spinner. The closed spinner shows the chosen
 * country with one layout, and the open drop-down lists each country with another. Both views fill
 * only the tvCountry text, positions index straight into the list, and item ids are each country's
 * own id.
 */
package hu.valnerio.sender.addressing.recipient

import hu.valnerio.sender.addressing.recipient.RecipientAddressPresenter.Country

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import hu.posta.kepeslap.R

/**
 * The list is read as given at construction. Observer registration does nothing, so showing other
 * countries needs a new adapter.
 */
class CountryAdapter(context: Context, private val countries: List<Country>): SpinnerAdapter {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return countries.size
    }

    override fun getItem(position: Int): Country {
        return countries[position]
    }

    override fun getItemId(position: Int): Long {
        return countries[position].id
    }

    override fun hasStableIds(): Boolean = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = countries[position]

        // A recycled view is reused as it is and only its text is overwritten, so any other state
        // set on it stays.
        val view = convertView ?: inflater.inflate(R.layout.item_recipient_address_country_selected, parent, false)
        view.findViewById<TextView>(R.id.tvCountry).text = item.name
        return view
    }

    override fun isEmpty(): Boolean = countries.isEmpty()

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {}

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {}

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = countries[position]

        val view = convertView ?: inflater.inflate(R.layout.item_recipient_address_country, parent, false)
        view.findViewById<TextView>(R.id.tvCountry).text = item.name
        return view
    }

}
