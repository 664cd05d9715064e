package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Strong channel curves and a dark vignette by the squared distance from the centre. An intensity
 * of 0 returns the original pixel and 1 gives the full effect.
 */
class LomofiFilter(context: Context, intensity: Float) : ImageFilter(SHADER, 2, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.lomofi_map)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.lomofi_vignette)
    }

    companion object {
        /** Also used by XproIIFilter, with its own maps. */
        // language="GLSL"
        val SHADER = """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2; //map 
 uniform sampler2D inputImageTexture3; //vignette 
 uniform float intensity; 
 void main() 
 {
 vec4 originColor = texture2D(inputImageTexture, textureCoordinate); 
 vec3 texel = originColor.rgb; 
 texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .16666)).r, texture2D(inputImageTexture2, vec2(texel.g, .5)).g, texture2D(inputImageTexture2, vec2(texel.b, .83333)).b); 
 vec2 tc = (2.0 * textureCoordinate) - 1.0; 
 float d = dot(tc, tc); 
 texel = vec3(texture2D(inputImageTexture3, vec2(d, texel.r)).r, texture2D(inputImageTexture3, vec2(d, texel.g)).g, texture2D(inputImageTexture3, vec2(d, texel.b)).b); 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent()
    }
}
