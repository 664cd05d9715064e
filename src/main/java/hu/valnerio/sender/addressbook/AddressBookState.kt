/*
 * Sealed root type for the states the address book view model publishes.
 */
package hu.valnerio.sender.addressbook

sealed class AddressBookState
