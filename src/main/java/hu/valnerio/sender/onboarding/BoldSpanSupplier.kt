/*
 * Each call returns a new bold StyleSpan, so the object can serve as a span factory in
 * OnboardingAdapter.
 */
package hu.valnerio.sender.onboarding

import android.graphics.Typeface
import android.text.ParcelableSpan
import android.text.style.StyleSpan

/**
 * Creates a [StyleSpan] for bold.
 */
internal object BoldSpanSupplier : () -> ParcelableSpan {
    override fun invoke(): ParcelableSpan {
        return StyleSpan(Typeface.BOLD)
    }
}
