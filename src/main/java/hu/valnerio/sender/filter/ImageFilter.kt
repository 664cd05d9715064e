package hu.valnerio.sender.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

/**
 * A lookup-map filter: the subclass fills [textures], which are bound to inputImageTexture2,
 * inputImageTexture3 and on, in order; [intensity] goes to the shader's intensity uniform.
 */
abstract class ImageFilter(fragmentShader: String, textureCount: Int, private val intensity: Float) :
    GPUImageFilter(NO_FILTER_VERTEX_SHADER, fragmentShader) {

    val textures = arrayOfNulls<Bitmap>(textureCount)

    private val textureIds = IntArray(textureCount) { OpenGlUtils.NO_TEXTURE }
    private val textureUniforms = IntArray(textureCount)
    private var intensityUniform = 0

    override fun onInit() {
        super.onInit()
        for (i in textures.indices) {
            textureUniforms[i] = GLES20.glGetUniformLocation(program, "inputImageTexture${i + 2}")
        }
        intensityUniform = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(intensityUniform, intensity)
        runOnDraw {
            textures.forEachIndexed { i, bitmap ->
                if (bitmap != null && !bitmap.isRecycled) textureIds[i] = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false)
            }
        }
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Unit 0 holds the input image; the lookup maps take the units from 3 on.
        for (i in textures.indices) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i])
            GLES20.glUniform1i(textureUniforms[i], 3 + i)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GLES20.glDeleteTextures(textureIds.size, textureIds, 0)
        textureIds.fill(OpenGlUtils.NO_TEXTURE)
    }
}
