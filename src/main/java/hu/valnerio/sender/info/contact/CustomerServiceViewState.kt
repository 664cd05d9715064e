/*
 * Carries no data, since the customer service screen needs no state.
 */
package hu.valnerio.sender.info.contact

class CustomerServiceViewState
