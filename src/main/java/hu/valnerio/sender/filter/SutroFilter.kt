package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Burnt edges, purple-brown curves and a metallic tone by luma. An intensity of 0 returns the
 * original pixel and 1 gives the full effect.
 */
class SutroFilter(context: Context, intensity: Float) : ImageFilter(HefeFilter.SHADER, 3, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.sutro_edge_burn)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.sutro_curves)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.sutro_metal)
    }
}
