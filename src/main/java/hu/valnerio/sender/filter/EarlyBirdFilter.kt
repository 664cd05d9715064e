/*
 * Builds a multi-stage colour effect in one fragment shader. Each channel first passes a curves
 * lookup; a grey value from weights 0.3, 0.59 and 0.11 then reads an overlay image, which is
 * averaged with the curved colour and boosted by a fixed saturation matrix. Later stages weight
 * the colour by distance from the centre through vignette and blowout images, apply a final colour
 * map and blend with the source by intensity.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Vignette and blowout both key on d, the squared distance from the centre in -1..1 coordinates:
 * the vignette image is read with d across and the channel value down, and the weight
 * smoothstep(0, 1.25, d^1.35 / 1.65) mixes toward the blowout image. At the centre d = 0 gives
 * weight 0, so the blowout colour is used fully; at a corner d = 2 gives 2.55 / 1.65 ≈ 1.55,
 * clamped to 1, keeping the vignetted colour.
 */
class EarlyBirdFilter(context: Context, intensity: Float) : ImageFilter(
        // language="GLSL"
        """precision lowp float; 
 varying highp vec2 textureCoordinate; 
 uniform sampler2D inputImageTexture; 
 uniform sampler2D inputImageTexture2; //earlyBirdCurves 
 uniform sampler2D inputImageTexture3; //earlyBirdOverlay 
 uniform sampler2D inputImageTexture4; //vig 
 uniform sampler2D inputImageTexture5; //earlyBirdBlowout 
 uniform sampler2D inputImageTexture6; //earlyBirdMap 
 uniform float intensity; 
 const mat3 saturate = mat3( 
 1.210300, 
 -0.089700, 
 -0.091000, 
 -0.176100, 
 1.123900, 
 -0.177400, 
 -0.034200, 
 -0.034200, 
 1.265800); 
 const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); 
 const vec3 desaturate = vec3(.3, .59, .11); 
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
 float desaturatedColor; 
 vec3 result; 
 desaturatedColor = dot(desaturate, texel); 
 lookup.x = desaturatedColor; 
 result.r = texture2D(inputImageTexture3, lookup).r; 
 lookup.x = desaturatedColor; 
 result.g = texture2D(inputImageTexture3, lookup).g; 
 lookup.x = desaturatedColor; 
 result.b = texture2D(inputImageTexture3, lookup).b; 
 texel = saturate * mix(texel, result, .5); 
 vec2 tc = (2.0 * textureCoordinate) - 1.0; 
 float d = dot(tc, tc); 
 vec3 sampled; 
 lookup.y = .5; 
 lookup = vec2(d, texel.r); 
 texel.r = texture2D(inputImageTexture4, lookup).r; 
 lookup.y = texel.g; 
 texel.g = texture2D(inputImageTexture4, lookup).g; 
 lookup.y = texel.b; 
 texel.b    = texture2D(inputImageTexture4, lookup).b; 
 float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65); 
 lookup.x = texel.r; 
 sampled.r = texture2D(inputImageTexture5, lookup).r; 
 lookup.x = texel.g; 
 sampled.g = texture2D(inputImageTexture5, lookup).g; 
 lookup.x = texel.b; 
 sampled.b = texture2D(inputImageTexture5, lookup).b; 
 texel = mix(sampled, texel, value); 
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
    // Decoded in the order the shader labels samplers 2 to 6: curves, overlay, vignette, blowout,
    // map.
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.early_bird_curves)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.early_bird_overlay)
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.early_bird_vignette)
        textures[3] = BitmapFactory.decodeResource(context.resources, R.drawable.early_bird_blowout)
        textures[4] = BitmapFactory.decodeResource(context.resources, R.drawable.early_bird_map)
    }
}
