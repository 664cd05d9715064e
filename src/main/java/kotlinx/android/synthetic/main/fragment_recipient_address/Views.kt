/*
 * Typed Fragment properties for the recipient address form: its toolbar, scrolling container,
 * name, street, city and zip fields, the country spinner and the done button. Each access repeats
 * the findViewById lookup on requireView, so none of them may be read before the fragment's view
 * exists.
 */
package kotlinx.android.synthetic.main.fragment_recipient_address

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import hu.posta.kepeslap.R

val Fragment.tbRecipientAddressToolbar: Toolbar get() = requireView().findViewById(R.id.tbRecipientAddressToolbar)
/**
 * Typed only as View, so a caller that needs the container's own API must cast it.
 */
val Fragment.svForm: View get() = requireView().findViewById(R.id.svForm)
val Fragment.etName: EditText get() = requireView().findViewById(R.id.etName)
val Fragment.etStreet: EditText get() = requireView().findViewById(R.id.etStreet)
val Fragment.etCity: EditText get() = requireView().findViewById(R.id.etCity)
val Fragment.etZipCode: EditText get() = requireView().findViewById(R.id.etZipCode)
val Fragment.spCountries: Spinner get() = requireView().findViewById(R.id.spCountries)
val Fragment.btnDone: View get() = requireView().findViewById(R.id.btnDone)
