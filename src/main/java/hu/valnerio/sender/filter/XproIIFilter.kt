package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Cross-processed channel curves and a vignette. An intensity of 0 returns the original pixel and
 * 1 gives the full effect.
 */
class XproIIFilter(context: Context, intensity: Float) : ImageFilter(LomofiFilter.SHADER, 2, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.xpro_map)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.xpro_vignette)
    }
}
