/*
 * Feeds a ViewPager four fixed onboarding pages, each pairing an image with a string resource.
 * instantiateItem inflates a page on demand, adds it to the container and returns the view as its
 * own key. isViewFromObject matches that key by equality, and destroyItem removes the view again.
 * Styled strings get extra spans: text tagged with key "style" and value "bold_primary_color"
 * turns bold and takes the constructor's colour.
 */
package hu.valnerio.sender.onboarding

import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import hu.valnerio.sender.util.spans.SpanRules
import hu.valnerio.sender.util.spans.addKey
import hu.valnerio.sender.util.spans.addSpanFactory
import hu.valnerio.sender.util.spans.addValue
import hu.valnerio.sender.util.spans.applySpanRules
import hu.valnerio.sender.util.spans.buildSpanRules
import hu.posta.kepeslap.R

class OnboardingAdapter(
    @ColorInt private val primaryColor: Int
) : PagerAdapter() {

    /**
     * Built once per adapter. Both factories apply to the same tagged value, and the lambda
     * captures primaryColor.
     */
    private val styleSpec: SpanRules = buildSpanRules {
        addKey("style") {
            addValue("bold_primary_color") {
                addSpanFactory(BoldSpanSupplier)
                addSpanFactory { ForegroundColorSpan(primaryColor) }
            }
        }
    }

    /**
     * List order sets page order; getCount returns its size, so valid positions are 0 to 3.
     */
    val steps = listOf(
        Step(R.drawable.image_onboarding_1, R.string.onboarding_step_1),
        Step(R.drawable.image_onboarding_2, R.string.onboarding_step_2),
        Step(R.drawable.image_onboarding_3, R.string.onboarding_step_3),
        Step(R.drawable.image_onboarding_4, R.string.onboarding_step_4)
    )

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = steps.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_onboarding_step, container, false)

        view.findViewById<ImageView>(R.id.ivOnboardingStep).setImageResource(steps[position].imageRes)

        val spannedText = container.context.getText(steps[position].textRes)

        // getText returns a SpannedString when the resource has markup. A plain resource is shown
        // unchanged.
        view.findViewById<TextView>(R.id.tvOnbardingStep).text = if (spannedText is SpannedString) {
            spannedText.applySpanRules(styleSpec)
        } else {
            spannedText
        }

        // PagerAdapter leaves adding the view to the adapter, and destroyItem undoes it.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    class Step(@DrawableRes val imageRes: Int, @StringRes val textRes: Int)
}
