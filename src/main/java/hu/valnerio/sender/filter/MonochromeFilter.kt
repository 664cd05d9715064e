/*
 * Turns the image grey in a fragment shader: luminance from weights 0.3, 0.6 and 0.1 picks a
 * column of the lookup image on the row one sixth down, and its red value fills all three
 * channels. The toned grey is opaque and mixed with the source by intensity.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

class MonochromeFilter(context: Context, intensity: Float) : ImageFilter(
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
 texel = vec3(dot(vec3(0.3, 0.6, 0.1), texel)); 
 texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .16666)).r); 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent(), 1, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.monochrome_map)
    }
}
