package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * A soft blowout overlay by position, then the warm channel map. An intensity of 0 returns the
 * original pixel and 1 gives the full effect.
 */
class RiseFilter(context: Context, intensity: Float) : ImageFilter(AmaroFilter.SHADER, 3, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.rise_blowout)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.rise_overlay)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.rise_map)
    }
}
