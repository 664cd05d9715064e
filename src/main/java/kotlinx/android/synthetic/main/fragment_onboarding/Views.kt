/*
 * Gives any Fragment typed access to the onboarding pager, page indicator, and skip and proceed
 * buttons. Each read searches the view tree again through requireView, which throws when the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_onboarding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hu.posta.kepeslap.R
import me.relex.circleindicator.CircleIndicator

val Fragment.vpOnboardingSteps: ViewPager get() = requireView().findViewById(R.id.vpOnboardingSteps)
val Fragment.pageIndicator: CircleIndicator get() = requireView().findViewById(R.id.pageIndicator)
val Fragment.btnSkip: View get() = requireView().findViewById(R.id.btnSkip)
val Fragment.btnProceed: View get() = requireView().findViewById(R.id.btnProceed)
