package hu.valnerio.sender.info.contact

import app.result.e_2

/**
 * Holds only an empty state. This screen keeps no data of its own.
 */
class CustomerServiceViewModel : e_2<CustomerServiceViewState>(
    CustomerServiceViewState()
)
