/*
 * Shows the customer service contact screen, whose layout holds all the content; the view state
 * carries no data, so render does nothing. onViewCreated wires the toolbar's back button to the
 * navigator and makes the phone text and its icon dial, and the email text and its icon open an
 * email app. Each of these actions, and each start of the fragment, logs an analytics event first.
 */
package hu.valnerio.sender.info.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logCustomerServiceDisplayed
import hu.valnerio.sender.postcard.model.logCustomerServiceEmailClicked
import hu.valnerio.sender.postcard.model.logCustomerServicePhoneClicked
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class CustomerServiceFragment : RainbowCakeFragment<CustomerServiceViewState, CustomerServiceViewModel>() {

    //region View
    override fun getViewResource(): Int = R.layout.fragment_customer_service
    override fun render(viewState: CustomerServiceViewState) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListeners()
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                // If navigator is null the tap is ignored.
                navigator?.popBack()
            }
    }

    /**
     * Text and icon share one handler each, so a tap on either does the same thing and logs once.
     */
    private fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.customerServicePhone)
            .setOnClickListener { dialPhone() }
        requireView().findViewById<ImageView>(R.id.customerServicePhoneIcon)
            .setOnClickListener { dialPhone() }
        requireView().findViewById<TextView>(R.id.customerServiceEmail)
            .setOnClickListener { sendEmail() }
        requireView().findViewById<ImageView>(R.id.customerServiceEmailIcon)
            .setOnClickListener { sendEmail() }
    }

    private fun sendEmail() {
        getAnalytics()?.logCustomerServiceEmailClicked()
        // ACTION_SENDTO with a mailto: URI leaves only email apps to handle it and fills in the
        // recipient from a string resource; with no such app startActivity throws
        // ActivityNotFoundException, after the click was already logged.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data =
            Uri.parse("mailto:" + getString(R.string.customer_service_email_address))
        startActivity(intent)
    }

    private fun dialPhone() {
        getAnalytics()?.logCustomerServicePhoneClicked()
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed; with no dialer startActivity throws as well.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + getString(R.string.customer_service_phone_number))
        startActivity(intent)
    }


    //endregion

    //region ViewModel
    // Obtains the ViewModel from the application's factory in the fragment scope
    override fun provideViewModel(): CustomerServiceViewModel {
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws IllegalStateException when the application isn't a RainbowCakeApplication or its
        // injector is null.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            // Default scope ties the view model to this fragment, so the same instance comes back
            // after a configuration change.
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(CustomerServiceViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, CustomerServiceViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(CustomerServiceViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, CustomerServiceViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(CustomerServiceViewModel::class.java)
                }
            }
        }
    }
    //endregion

    override fun onStart() {
        super.onStart()
        // Logged on every start, so leaving and coming back to the screen logs again.
        getAnalytics()?.logCustomerServiceDisplayed()
    }
}
