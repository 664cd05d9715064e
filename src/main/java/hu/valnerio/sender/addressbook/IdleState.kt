package hu.valnerio.sender.addressbook

/**
 * Carries no data; render ignores it, so the shown list is left unchanged.
 */
internal object IdleState : AddressBookState()
