/*
 * Stores one indexed image slot of a card: an optional source Uri, an optional filter with its
 * intensity, brightness, contrast and saturation values, and optional position edits as raw bytes.
 * Equality and hashing are written by hand because a generated data class would compare the
 * ByteArray by reference. Both methods use the same ten fields, so any two equal images also hash
 * equally.
 */
package hu.valnerio.sender.domain

import android.net.Uri
import hu.valnerio.sender.editor2.FilterType

data class Image(
    val id: Long?,
    val cardId: Long,
    val index: Int,
    val imgUri: Uri?,
    val filterType: FilterType?,
    val filterIntensity: Int,
    val brightness: Int,
    val contrast: Int,
    val saturation: Int,
    val positionEdits: ByteArray?
) {
    // positionEdits is compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Image

        if (id != other.id) return false
        if (cardId != other.cardId) return false
        if (index != other.index) return false
        if (imgUri != other.imgUri) return false
        if (filterType != other.filterType) return false
        if (filterIntensity != other.filterIntensity) return false
        if (brightness != other.brightness) return false
        if (contrast != other.contrast) return false
        if (saturation != other.saturation) return false
        // Two null arrays count as equal here, but null against a non-null array does not.
        if (!positionEdits.contentEquals(other.positionEdits)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual multiplier of 31, and a null id starts the hash
        // at 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + cardId.hashCode()
        result = 31 * result + index
        result = 31 * result + (imgUri?.hashCode() ?: 0)
        result = 31 * result + (filterType?.hashCode() ?: 0)
        result = 31 * result + filterIntensity
        result = 31 * result + brightness
        result = 31 * result + contrast
        result = 31 * result + saturation
        // A null array adds 0, matching equals, where two nulls compare as equal.
        result = 31 * result + (positionEdits?.contentHashCode() ?: 0)
        return result
    }
}
