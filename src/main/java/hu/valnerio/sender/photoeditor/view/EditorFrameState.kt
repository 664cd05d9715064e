/*
 * Immutable snapshot of one image's editor settings: source URI, bounds, display matrix, filter
 * with its intensity, and brightness, contrast and saturation levels. equals and hashCode are
 * written out by hand so that two snapshots whose matrices hold the same values count as equal.
 */
package hu.valnerio.sender.photoeditor.view

import android.graphics.Rect
import android.net.Uri
import hu.valnerio.sender.editor2.FilterType
import java.util.Arrays

data class EditorFrameState(
        val imageId: Long,
        val bitmapUri: Uri?,
        val bitmapBounds: Rect?,
        val displayMatrix: FloatArray?,
        val filterType: FilterType?,
        val filterIntensity: Int,
        val brightness: Int,
        val contrast: Int,
        val saturation: Int
) {

    // The matrix is compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EditorFrameState

        if (imageId != other.imageId) return false
        if (bitmapUri != other.bitmapUri) return false
        if (bitmapBounds != other.bitmapBounds) return false
        // Arrays.equals treats two null matrices as equal, and a null matrix against a non-null
        // one as different.
        if (!Arrays.equals(displayMatrix, other.displayMatrix)) return false
        if (filterType != other.filterType) return false
        if (filterIntensity != other.filterIntensity) return false
        if (brightness != other.brightness) return false
        if (contrast != other.contrast) return false
        if (saturation != other.saturation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + (bitmapUri?.hashCode() ?: 0)
        result = 31 * result + (bitmapBounds?.hashCode() ?: 0)
        // The array itself is mutable and is shared by copy(). Changing its values after the state
        // is used as a map key or set entry changes its hash.
        result = 31 * result + (displayMatrix?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (filterType?.hashCode() ?: 0)
        result = 31 * result + filterIntensity
        result = 31 * result + brightness
        result = 31 * result + contrast
        result = 31 * result + saturation
        return result
    }
}
