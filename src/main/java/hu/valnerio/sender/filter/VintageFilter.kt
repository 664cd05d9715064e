/*
 * Produces a vintage tone in one fragment shader by chaining lookups on the row halfway down each
 * image: process curves per channel, a fixed saturation matrix, a blowout blended by distance from
 * the centre, a contrast curve, a half mix with the luma image's colour for the pixel's grey
 * value, and a screen curve. The result is opaque and blended with the source by intensity.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * d is the squared distance from the centre in -1..1 coordinates and smoothstep(0, 1, d) weights
 * the pre-blowout colour: the centre (d = 0) takes the blowout colour fully, tc = (0.5, 0.5) gives
 * d = 0.5 and an even mix, and from d = 1 outward, such as the middle of each edge, the blowout is
 * skipped.
 */
class VintageFilter(context: Context, intensity: Float) : ImageFilter(
        // language="GLSL"
        """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2;  //process 
 uniform sampler2D inputImageTexture3;  //blowout 
 uniform sampler2D inputImageTexture4;  //contrast 
 uniform sampler2D inputImageTexture5;  //luma 
 uniform sampler2D inputImageTexture6;  //screen 
 uniform float intensity; 
 mat3 saturateMatrix = mat3( 
 1.105150, 
 -0.044850, 
 -0.046000, 
 -0.088050, 
 1.061950, 
 -0.089200, 
 -0.017100, 
 -0.017100, 
 1.132900); 
 vec3 luma = vec3(.3, .59, .11); 
 void main() 
 {
 vec4 originColor = texture2D(inputImageTexture, textureCoordinate); 
 vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb; 
 vec2 lookup; 
 lookup.y = 0.5; 
 lookup.x = texel.r; 
 texel.r = texture2D(inputImageTexture2, lookup).r; 
 lookup.x = texel.g; 
 texel.g = texture2D(inputImageTexture2, lookup).g; 
 lookup.x = texel.b; 
 texel.b = texture2D(inputImageTexture2, lookup).b; 
 texel = saturateMatrix * texel; 
 vec2 tc = (2.0 * textureCoordinate) - 1.0; 
 float d = dot(tc, tc); 
 vec3 sampled; 
 lookup.y = 0.5; 
 lookup.x = texel.r; 
 sampled.r = texture2D(inputImageTexture3, lookup).r; 
 lookup.x = texel.g; 
 sampled.g = texture2D(inputImageTexture3, lookup).g; 
 lookup.x = texel.b; 
 sampled.b = texture2D(inputImageTexture3, lookup).b; 
 float value = smoothstep(0.0, 1.0, d); 
 texel = mix(sampled, texel, value); 
 lookup.x = texel.r; 
 texel.r = texture2D(inputImageTexture4, lookup).r; 
 lookup.x = texel.g; 
 texel.g = texture2D(inputImageTexture4, lookup).g; 
 lookup.x = texel.b; 
 texel.b = texture2D(inputImageTexture4, lookup).b; 
 lookup.x = dot(texel, luma); 
 texel = mix(texture2D(inputImageTexture5, lookup).rgb, texel, .5); 
 lookup.x = texel.r; 
 texel.r = texture2D(inputImageTexture6, lookup).r; 
 lookup.x = texel.g; 
 texel.g = texture2D(inputImageTexture6, lookup).g; 
 lookup.x = texel.b; 
 texel.b = texture2D(inputImageTexture6, lookup).b; 
 vec4 filter = vec4(texel, 1.0); 
 filter.rgb = mix(originColor.rgb, filter.rgb, intensity); 
 gl_FragColor = filter; 
 } """.trimIndent(), 5, intensity) {

    // Decoded in the order the shader labels samplers 2 to 6: process, blowout, contrast, luma,
    // screen.
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.vintage_process)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.vintage_blowout)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.vintage_contrast)
        textures[3] = BitmapFactory.decodeResource(context.resources, R.drawable.vintage_luma)
        textures[4] = BitmapFactory.decodeResource(context.resources, R.drawable.vintage_screen)
    }
}
