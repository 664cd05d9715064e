/*
 * Remaps colours through a single curves image in a fragment shader: each channel value picks a
 * column, read on the row at one sixth, one half or five sixths down for red, green and blue. The
 * output is opaque and blended with the source pixel by intensity, where 0 leaves it unchanged.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

class CurvesFilter(context: Context, intensity: Float) : ImageFilter(
        // language="GLSL"
        """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2; 
 uniform float intensity; 
 void main() 
 {
 vec4 originColor = texture2D(inputImageTexture, textureCoordinate); 
 vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb; 
 texel = vec3( 
 texture2D(inputImageTexture2, vec2(texel.r, .16666)).r, 
 texture2D(inputImageTexture2, vec2(texel.g, .5)).g, 
 texture2D(inputImageTexture2, vec2(texel.b, .83333)).b); 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent(), 1, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.curves_map)
    }
}
