/*
 * Marker type shared by the folder and image entries in the picker list.
 */
package hu.valnerio.sender.features.editing.picker.api

interface PickerItem
