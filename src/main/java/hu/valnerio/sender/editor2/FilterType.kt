/*
 * Maps each editor filter choice to a GPUImage filter, turning an integer slider position into the
 * float value that filter expects. Callers use only buildFilter, which runs the entry's
 * toFilterValue and passes the result to its createFilter, giving a new filter object on every
 * call. The three adjustments (Contrast, Brightness, Saturation) use their own curves, while every
 * effect entry scales its input down by 100.
 */
package hu.valnerio.sender.editor2

import android.content.Context
import hu.valnerio.sender.filter.AmaroFilter
import hu.valnerio.sender.filter.CrossProcessFilter
import hu.valnerio.sender.filter.CurvesFilter
import hu.valnerio.sender.filter.EarlyBirdFilter
import hu.valnerio.sender.filter.HefeFilter
import hu.valnerio.sender.filter.HudsonFilter
import hu.valnerio.sender.filter.LomofiFilter
import hu.valnerio.sender.filter.LordKelvinFilter
import hu.valnerio.sender.filter.MonochromeFilter
import hu.valnerio.sender.filter.RiseFilter
import hu.valnerio.sender.filter.SierraFilter
import hu.valnerio.sender.filter.SutroFilter
import hu.valnerio.sender.filter.ToasterFilter
import hu.valnerio.sender.filter.ValenciaFilter
import hu.valnerio.sender.filter.VintageFilter
import hu.valnerio.sender.filter.WaldenFilter
import hu.valnerio.sender.filter.XproIIFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

/**
 * Four entries (NineteenSeventySeven, Brannan, InkWell, Nashville) build a filter class whose name
 * differs from the entry name, so an entry's class is found through its createFilter, not by its
 * name.
 */
enum class FilterType {

    Contrast {
        // Two straight lines that meet at 50, so the midpoint gives 1: progress 0 gives 0, 25
        // gives 0.5, 50 gives 1, 75 gives 2.5 and 100 gives 4. The upper half therefore spans
        // three times the range of the lower half.
        override fun toFilterValue(progress: Int) =
            if (progress < 50) progress / 50f else (progress - 50) / 50f * 3f + 1f

        override fun createFilter(context: Context, intensity: Float) = GPUImageContrastFilter(intensity)
    },
    Brightness {
        // Centres the range on zero: 0 gives -1, 50 gives 0 and 100 gives 1.
        override fun toFilterValue(progress: Int) = progress / 100f * 2f + -1f
        override fun createFilter(context: Context, intensity: Float) = GPUImageBrightnessFilter(intensity)
    },
    Saturation {
        // 0 gives 0, 50 gives 1 and 100 gives 2.
        override fun toFilterValue(progress: Int) = progress / 100f * 2f
        override fun createFilter(context: Context, intensity: Float) = GPUImageSaturationFilter(intensity)
    },
    NineteenSeventySeven {
        // Effect entries use progress as a plain fraction, so 50 gives 0.5 and 100 gives 1.
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = CrossProcessFilter(context, intensity)
    },
    Amaro {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = AmaroFilter(context, intensity)
    },
    Brannan {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = VintageFilter(context, intensity)
    },
    EarlyBird {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = EarlyBirdFilter(context, intensity)
    },
    Hefe {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = HefeFilter(context, intensity)
    },
    Hudson {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = HudsonFilter(context, intensity)
    },
    InkWell {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = MonochromeFilter(context, intensity)
    },
    Lomofi {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = LomofiFilter(context, intensity)
    },
    LordKelvin {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = LordKelvinFilter(context, intensity)
    },
    Nashville {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = CurvesFilter(context, intensity)
    },
    Rise {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = RiseFilter(context, intensity)
    },
    Sierra {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = SierraFilter(context, intensity)
    },
    Sutro {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = SutroFilter(context, intensity)
    },
    Toaster {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = ToasterFilter(context, intensity)
    },
    Valencia {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = ValenciaFilter(context, intensity)
    },
    Walden {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = WaldenFilter(context, intensity)
    },
    XproII {
        override fun toFilterValue(progress: Int) = progress / 100f
        override fun createFilter(context: Context, intensity: Float) = XproIIFilter(context, intensity)
    };

    /**
     * No clamping is done, so a progress outside 0 to 100 gives a value outside the ranges above;
     * for example, 150 on an effect entry gives 1.5.
     */
    protected abstract fun toFilterValue(progress: Int): Float

    /**
     * Takes a context because the effect filters are built with one, while the three adjustment
     * filters ignore it.
     */
    protected abstract fun createFilter(context: Context, intensity: Float): GPUImageFilter

    /**
     * PhotoFilterCache calls this with the integer values stored in the frame state, not with
     * values that are already converted.
     */
    fun buildFilter(context: Context, progress: Int) = createFilter(context, toFilterValue(progress))
}
