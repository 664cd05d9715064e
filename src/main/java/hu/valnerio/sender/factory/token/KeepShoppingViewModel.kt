/*
 * View model that only holds a fixed, empty KeepShoppingViewState.
 */
package hu.valnerio.sender.factory.token

import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class KeepShoppingViewModel : RainbowCakeViewModel<KeepShoppingViewState>(
    KeepShoppingViewState()
)
