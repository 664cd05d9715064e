/*
 * Sealed base type that LocalFolder and LocalPhoto both extend as picker entries.
 */
package hu.valnerio.sender.editing.picker.local

sealed class GalleryItem
