/*
 * Screen state carrying the recipients that render submits to the list.
 */
package hu.valnerio.sender.addressbook

internal data class AddressBookReady(val recipients: List<AddressBookPresenter.Recipient>) : AddressBookState()
