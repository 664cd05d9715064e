/*
 * Defines a GPU fragment shader that builds the Toaster look and supplies the five lookup bitmaps
 * it samples. For each pixel, the metal texture, read at the same position, pairs with each input
 * channel to look up the soft light texture. Each result then indexes a fixed row, one per
 * channel, of the curves texture. The overlay map is read with the pixel's squared distance from
 * the centre as x (0 at the centre, 1 at the middle of each edge, 2 at the corners) and each
 * channel as y, and a last per-channel lookup uses the colour shift texture. Alpha is set to 1, so
 * any transparency in the input is dropped.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

/**
 * Toaster look built from five lookup textures, with the original colour blended back in by
 * intensity: 0 returns the input unchanged and 1 gives the full effect. The 5 passed to
 * ImageFilter matches the five textures slots filled in init.
 */
class ToasterFilter(context: Context, intensity: Float) : ImageFilter(
    "precision lowp float; \n" +
            " varying highp vec2 textureCoordinate; \n" +
            " uniform sampler2D inputImageTexture; \n" +
            " uniform sampler2D inputImageTexture2; //toasterMetal \n" +
            " uniform sampler2D inputImageTexture3; //toasterSoftlight \n" +
            " uniform sampler2D inputImageTexture4; //toasterCurves \n" +
            " uniform sampler2D inputImageTexture5; //toasterOverlayMapWarm \n" +
            " uniform sampler2D inputImageTexture6; //toasterColorshift \n" +
            " uniform float intensity; \n" +
            " void main() \n" +
            " {\n" +
            " vec4 originColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            " lowp vec3 texel; \n" +
            " mediump vec2 lookup; \n" +
            " vec2 blue; \n" +
            " vec2 green; \n" +
            " vec2 red; \n" +
            " lowp vec4 tmpvar_1; \n" +
            " tmpvar_1 = texture2D (inputImageTexture, textureCoordinate); \n" +
            " texel = tmpvar_1.xyz; \n" +
            " lowp vec4 tmpvar_2; \n" +
            " tmpvar_2 = texture2D (inputImageTexture2, textureCoordinate); \n" +
            " lowp vec2 tmpvar_3; \n" +
            " tmpvar_3.x = tmpvar_2.x; \n" +
            " tmpvar_3.y = tmpvar_1.x; \n" +
            " texel.x = texture2D (inputImageTexture3, tmpvar_3).x; \n" +
            " lowp vec2 tmpvar_4; \n" +
            " tmpvar_4.x = tmpvar_2.y; \n" +
            " tmpvar_4.y = tmpvar_1.y; \n" +
            " texel.y = texture2D (inputImageTexture3, tmpvar_4).y; \n" +
            " lowp vec2 tmpvar_5; \n" +
            " tmpvar_5.x = tmpvar_2.z; \n" +
            " tmpvar_5.y = tmpvar_1.z; \n" +
            " texel.z = texture2D (inputImageTexture3, tmpvar_5).z; \n" +
            " red.x = texel.x; \n" +
            " red.y = 0.16666; \n" +
            " green.x = texel.y; \n" +
            " green.y = 0.5; \n" +
            " blue.x = texel.z; \n" +
            " blue.y = 0.833333; \n" +
            " texel.x = texture2D (inputImageTexture4, red).x; \n" +
            " texel.y = texture2D (inputImageTexture4, green).y; \n" +
            " texel.z = texture2D (inputImageTexture4, blue).z; \n" +
            " mediump vec2 tmpvar_6; \n" +
            " tmpvar_6 = ((2.0 * textureCoordinate) - 1.0); \n" +
            " mediump vec2 tmpvar_7; \n" +
            " tmpvar_7.x = dot (tmpvar_6, tmpvar_6); \n" +
            " tmpvar_7.y = texel.x; \n" +
            " lookup = tmpvar_7; \n" +
            " texel.x = texture2D (inputImageTexture5, tmpvar_7).x; \n" +
            " lookup.y = texel.y; \n" +
            " texel.y = texture2D (inputImageTexture5, lookup).y; \n" +
            " lookup.y = texel.z; \n" +
            " texel.z = texture2D (inputImageTexture5, lookup).z; \n" +
            " red.x = texel.x; \n" +
            " green.x = texel.y; \n" +
            " blue.x = texel.z; \n" +
            " \n" +
            " texel.x = texture2D (inputImageTexture6, red).x; \n" +
            " texel.y = texture2D (inputImageTexture6, green).y; \n" +
            " texel.z = texture2D (inputImageTexture6, blue).z; \n" +
            " lowp vec4 tmpvar_8; \n" +
            " tmpvar_8.w = 1.0; \n" +
            " tmpvar_8.xyz = texel; \n" +
            " tmpvar_8.rgb = mix(originColor.rgb, tmpvar_8.rgb, intensity); \n" +
            " gl_FragColor = tmpvar_8; \n" +
            " } ",
    5,
    intensity
) {
    // Fills the inherited textures slots in the same order as the labelled samplers
    // inputImageTexture2 to inputImageTexture6 in the shader, so reordering these lines changes
    // which image each lookup reads.
    init {
        // Assign the pictures
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.toaster_metal)
        // FilterType.Toaster builds a new ToasterFilter on each buildFilter call, and
        // PhotoFilterCache builds filters on each cache miss, so all five bitmaps are decoded
        // again each time.
        textures[1] =
            BitmapFactory.decodeResource(
                context.resources, R.drawable.toaster_soft_light
            )
        textures[2] = BitmapFactory.decodeResource(context.resources, R.drawable.toaster_curves)
        textures[3] =
            BitmapFactory.decodeResource(context.resources, R.drawable.toaster_overlay_map_warm)
        // BitmapFactory.decodeResource returns null if a resource can't be decoded, and the slot
        // then takes that null as it is.
        textures[4] =
            BitmapFactory.decodeResource(context.resources, R.drawable.toaster_color_shift)
    }
}
