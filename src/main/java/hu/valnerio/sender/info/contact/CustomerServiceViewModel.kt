/*
 * Holds the empty customer service state and defines no actions of its own.
 */
package hu.valnerio.sender.info.contact

import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class CustomerServiceViewModel : RainbowCakeViewModel<CustomerServiceViewState>(
    CustomerServiceViewState()
)
