/*
 * Feeds a fixed list of Country items to an Android Spinner, with one layout for the closed
 * spinner and another for dropdown rows. Item ids are the country ids, so a selected id maps
 * straight back to a country. Observer registration does nothing, because the adapter has no way
 * to change its list.
 */
package hu.valnerio.sender.billingaddress

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import hu.valnerio.sender.billingaddress.BillingAddressPresenter.Country
import hu.posta.kepeslap.R

class CountrySpinnerAdapter(
        context: Context,
        private val countries: List<Country>
) : SpinnerAdapter {

    private val inflater = LayoutInflater.from(context)

    override fun getItem(position: Int): Country = countries[position]
    override fun registerDataSetObserver(observer: DataSetObserver?) = Unit
    override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit
    override fun getCount(): Int = countries.size
    override fun getItemViewType(position: Int): Int = 0
    /**
     * Declaring stable ids relies on each country id being unique within the list.
     */
    override fun hasStableIds(): Boolean = true
    override fun getViewTypeCount(): Int = 1
    override fun isEmpty(): Boolean = countries.isEmpty()
    /**
     * Returns the country id rather than the position, so a spinner's selected item id is a
     * country id.
     */
    override fun getItemId(position: Int): Long = countries[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val country = countries[position]

        // A recycled view only gets its text rebound, so both layouts must contain
        // R.id.tvCountry.
        return (convertView ?: inflater.inflate(R.layout.item_billing_address_country_selected, parent, false))
                .apply {
                    findViewById<TextView>(R.id.tvCountry).text = country.name
                }
    }

    /**
     * A recycled dropdown view keeps the row layout and only has its tvCountry text replaced, the
     * same way getView rebinds.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val country = countries[position]

        return (convertView ?: inflater.inflate(R.layout.item_billing_address_country, parent, false))
                .apply {
                    findViewById<TextView>(R.id.tvCountry).text = country.name
                }
    }

}
