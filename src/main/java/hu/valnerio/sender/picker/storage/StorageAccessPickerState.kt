/*
 * A single empty object serves as the one and only state.
 */
package hu.valnerio.sender.picker.storage

object StorageAccessPickerState {

}
