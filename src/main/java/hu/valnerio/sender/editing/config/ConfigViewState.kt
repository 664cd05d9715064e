/*
 * Immutable screen state for the configuration tabs: the tab index, an optional selected position
 * for each list, and the size, layout and background options. The defaults describe an empty
 * screen. As a data class, it is updated with copy and compared field by field.
 */
package hu.valnerio.sender.editing.config

import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigBackground as BackgroundOption
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigLayout as LayoutOption
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigSize as SizeOption

data class ConfigViewState(
    val selectedTab: Int = 0,
    val selectedSizePosition: Int? = null,
    val selectedLayoutPosition: Int? = null,
    val selectedBgColorPosition: Int? = null,
    val sizeItems: List<SizeOption> = emptyList(),
    val layoutItems: List<LayoutOption> = emptyList(),
    val bgColorItems: List<BackgroundOption> = emptyList()
)
