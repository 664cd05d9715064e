/*
 * Produces a filtered copy of a frame bitmap for an editor state and remembers the last result for
 * each source bitmap. getFilteredBitmap first looks for a cached result with a matching state.
 * Otherwise it builds a filter group from the state and renders through the single shared GPUImage
 * instance. release and clear recycle cached results, so they must not run while a returned cached
 * bitmap is still in use.
 */
package hu.valnerio.sender.editor2

import android.content.Context
import android.graphics.Bitmap
import hu.valnerio.sender.photoeditor.view.EditorFrameState
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

class PhotoFilterCache(context: Context) {

    private val appContext = context.applicationContext

    private val gpuImage = GPUImage(context)

    /**
     * Keyed by the source bitmap object, with one state and one result per source, so a later
     * state for the same source replaces the entry.
     */
    private val cache = mutableMapOf<Bitmap, Pair<EditorFrameState, Bitmap>>()

    fun getFilteredBitmap(frameBitmap: Bitmap, frameState: EditorFrameState): Bitmap {


        // A hit returns the bitmap that stays in the cache, so the caller must not recycle it.
        findCachedBitmap(frameBitmap, frameState)?.let { return it }

        val filterGroup = buildFilterGroup(frameState)

        return if (filterGroup.filters.isNotEmpty()) {
            applyFilter(frameBitmap, filterGroup).also { filteredBitmap ->
                cache[frameBitmap] = Pair(frameState, filteredBitmap)
            }
        } else {
            // With nothing to apply, a mutable copy is returned and not cached, so the caller owns
            // it and each such call makes a new copy.
            frameBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    fun clear() {
        for ((_, pair) in cache) {
            pair.second.recycle()
        }

        cache.clear()
    }

    fun release(frameBitmap: Bitmap?) {
        if (frameBitmap == null) return

        val state = cache.remove(frameBitmap)

        state?.second?.recycle()
    }

    private fun findCachedBitmap(
        bitmap: Bitmap,
        state: EditorFrameState
    ): Bitmap? {
        val pair = cache[bitmap] ?: return null
        val (cachedState, cachedBitmap) = pair

        return when (statesMatch(cachedState, state)) {
            true -> cachedBitmap
            false -> null
        }
    }

    private fun statesMatch(
        cachedState: EditorFrameState,
        state: EditorFrameState
    ): Boolean {
        // Only these five fields decide a hit, so any other change in the state still reuses the
        // cached bitmap.
        return cachedState.filterType == state.filterType &&
                cachedState.filterIntensity == state.filterIntensity &&
                cachedState.brightness == state.brightness &&
                cachedState.contrast == state.contrast &&
                cachedState.saturation == state.saturation
    }

    private fun applyFilter(
        bitmap: Bitmap,
        filter: GPUImageFilter
    ): Bitmap {
        // setFilter replaces the filter on the shared instance, so calls must not run at the same
        // time from different threads.
        gpuImage.setFilter(filter)
        return gpuImage.getBitmapWithFilterApplied(bitmap)
    }

    private fun buildFilterGroup(state: EditorFrameState): GPUImageFilterGroup {

        val filterGroup = GPUImageFilterGroup()

        state.filterType?.let { type ->
            val intensity = state.filterIntensity
            addFilter(filterGroup, type.buildFilter(appContext, intensity))
        }

        // A value of 50 maps to 0 for brightness and to 1 for contrast and saturation, and those
        // values leave colours unchanged, so those passes are left out.
        if (state.brightness != 50) {
            addFilter(
                filterGroup,
                FilterType.Brightness.buildFilter(appContext, state.brightness)
            )
        }

        if (state.contrast != 50) {
            addFilter(
                filterGroup,
                FilterType.Contrast.buildFilter(appContext, state.contrast)
            )
        }

        if (state.saturation != 50) {
            addFilter(
                filterGroup,
                FilterType.Saturation.buildFilter(appContext, state.saturation)
            )
        }

        return filterGroup
    }

    private fun addFilter(
        group: GPUImageFilterGroup,
        filter: GPUImageFilter
    ) {
        group.addFilter(filter)
    }
}
