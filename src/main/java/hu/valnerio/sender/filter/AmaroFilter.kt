package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Brightens the middle through a blowout overlay, then runs each channel through its map. An
 * intensity of 0 returns the original pixel and 1 gives the full effect.
 */
class AmaroFilter(context: Context, intensity: Float) : ImageFilter(SHADER, 3, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.amaro_blowout)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.amaro_overlay)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.amaro_map)
    }

    companion object {
        /** Also used by RiseFilter, with its own maps. */
        // language="GLSL"
        val SHADER = """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2; //blowout 
 uniform sampler2D inputImageTexture3; //overlay 
 uniform sampler2D inputImageTexture4; //map 
 uniform float intensity; 
 void main() 
 {
 vec4 originColor = texture2D(inputImageTexture, textureCoordinate); 
 vec3 texel = originColor.rgb; 
 vec3 overlay = texture2D(inputImageTexture3, textureCoordinate).rgb; 
 texel = vec3(texture2D(inputImageTexture2, vec2(overlay.r, texel.r)).r, texture2D(inputImageTexture2, vec2(overlay.g, texel.g)).g, texture2D(inputImageTexture2, vec2(overlay.b, texel.b)).b); 
 texel = vec3(texture2D(inputImageTexture4, vec2(texel.r, .5)).r, texture2D(inputImageTexture4, vec2(texel.g, .5)).g, texture2D(inputImageTexture4, vec2(texel.b, .5)).b); 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent()
    }
}
