/*
 * Applies a cross-process colour remap in a fragment shader: each RGB channel of the pixel picks a
 * column of a lookup image, with red, green and blue read from the rows one sixth, one half and
 * five sixths down. The remapped colour is mixed with the original by intensity, so 0 keeps the
 * image and 1 applies the full remap; alpha becomes opaque.
 */
package hu.valnerio.sender.filter

import android.content.Context
import android.graphics.BitmapFactory
import hu.posta.kepeslap.R

class CrossProcessFilter(context: Context, intensity: Float) : ImageFilter(
        // language="GLSL"
        """
    precision lowp float;
    varying highp vec2 textureCoordinate;

    uniform sampler2D inputImageTexture;
    uniform sampler2D inputImageTexture2;

    uniform float intensity;

    void main()
    {
        vec4 originColor = texture2D(inputImageTexture, textureCoordinate);
        vec4 texel = texture2D(inputImageTexture, textureCoordinate);

        texel.r = texture2D(inputImageTexture2, vec2(texel.r, .16666)).r;
        texel.g = texture2D(inputImageTexture2, vec2(texel.g, .5)).g;
        texel.b = texture2D(inputImageTexture2, vec2(texel.b, .83333)).b;
        texel.a = 1.0;

        texel.rgb = mix(originColor.rgb, texel.rgb, intensity);

        gl_FragColor = texel;
    }
""", 2, intensity) {
    init {
        textures[0] = BitmapFactory.decodeResource(context.resources, R.drawable.cross_process_curves)
        textures[1] = BitmapFactory.decodeResource(context.resources, R.drawable.cross_process_map)
    }
}
