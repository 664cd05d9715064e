/*
 * Exposes the held context and reads, from given resources, the integer that caps a recipient
 * address's input length.
 */
package hu.valnerio.sender.di

import android.content.Context
import android.content.res.Resources
import hu.posta.kepeslap.R

class AppResourceProvider(private val context: Context) {
    fun getContext() = context
    fun getResources(context: Context): Resources = context.resources
    fun getMaxAddressLength(resources: Resources): Int = resources.getInteger(R.integer.recipient_address_max_input_length)
}
