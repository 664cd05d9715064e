package hu.valnerio.sender.addressbook

/**
 * Carries no data; a2 ignores it, so the shown list is left unchanged.
 */
internal object IdleState : AddressBookState()
