/*
 * Holds the slots and the index of the slot being edited, which starts at 0.
 */
package hu.valnerio.sender.photopicker

data class PhotoPickerViewState(val images: List<PhotoPickerPresenter.Image> = emptyList(),
                                         val activeIndex: Int = 0)
