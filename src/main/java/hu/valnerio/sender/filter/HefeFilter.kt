package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Darkens the edges with an edge-burn texture, applies the curves and a metallic tone by luma. An
 * intensity of 0 returns the original pixel and 1 gives the full effect.
 */
class HefeFilter(context: Context, intensity: Float) : ImageFilter(SHADER, 3, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.hefe_edge_burn)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.hefe_map)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.hefe_metal)
    }

    companion object {
        /** Also used by SutroFilter, with its own maps. */
        // language="GLSL"
        val SHADER = """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2; //edge_burn 
 uniform sampler2D inputImageTexture3; //map 
 uniform sampler2D inputImageTexture4; //metal 
 uniform float intensity; 
 void main() 
 {
 vec4 originColor = texture2D(inputImageTexture, textureCoordinate); 
 vec3 texel = originColor.rgb; 
 texel = texel * texture2D(inputImageTexture2, textureCoordinate).rgb; 
 texel = vec3(texture2D(inputImageTexture3, vec2(texel.r, .16666)).r, texture2D(inputImageTexture3, vec2(texel.g, .5)).g, texture2D(inputImageTexture3, vec2(texel.b, .83333)).b); 
 float luma = dot(vec3(.3, .59, .11), texel); 
 texel = mix(texel, texture2D(inputImageTexture4, vec2(luma, .5)).rgb, .5); 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent()
    }
}
