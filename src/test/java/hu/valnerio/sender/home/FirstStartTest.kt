/*
 * Checks the first-start path: the onboarding pages, accepting the terms, and which screen a fresh
 * launch lands on, plus the terms opened later from the drawer. Tests launch the activity through
 * TestSupport, some after first marking onboarding done in PreferenceStore or calling
 * pastFirstStart. backStackOfNewStart then launches again and reads the fragment back stack names,
 * showing what the stored answers make a new start build.
 */
package hu.valnerio.sender.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.features.info.terms.TermsFragment
import hu.valnerio.sender.features.info.terms.TermsPdfFragment
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.onboarding.OnboardingFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Onboarding and terms, as a new user meets them, and the terms read again from the menu. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    /**
     * Launches a second activity after the test's own and lists its back stack entry names from
     * bottom to top.
     */
    private fun backStackOfNewStart() = TestSupport.launch().get().let { activity ->
        TestSupport.settle()
        (0 until activity.supportFragmentManager.backStackEntryCount).map { activity.supportFragmentManager.getBackStackEntryAt(it).name }
    }

    @Test
    fun `onboarding shows four pages with the marked words bold in the primary colour and Proceed on the last one ends it`() {
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is OnboardingFragment }
        val pager = activity.findViewById<ViewPager>(R.id.vpOnboardingSteps)
        assertEquals(4, pager.adapter!!.count)
        // The first page's text must be a Spanned; the cast fails on plain text.
        val text = pager.getChildAt(0).findViewById<TextView>(R.id.tvOnbardingStep).text as Spanned
        // The phrase's first character must carry exactly one bold style span and a single span in
        // the primary colour.
        val start = text.indexOf("size and layout")
        assertEquals(1, text.getSpans(start, start + 1, StyleSpan::class.java).size)
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary),
            text.getSpans(start, start + 1, ForegroundColorSpan::class.java).single().foregroundColor)
        // The page's first character is not bold, so the styling covers only the marked words.
        assertEquals(0, text.getSpans(0, 1, StyleSpan::class.java).size)
        assertTrue(activity.findViewById<View>(R.id.btnSkip).isShown)
        // The dots show on the white page, the current page's told apart from the others.
        val primary = ContextCompat.getColor(activity, R.color.colorPrimary)
        // Re-reads each indicator dot's fill colour on every call, so it follows page changes.
        val dots = { activity.findViewById<ViewGroup>(R.id.pageIndicator).children.map { (it.background as GradientDrawable).color!!.defaultColor }.toList() }
        assertEquals(primary, dots()[0])
        // The other dots are neither primary nor white, so they stand out on the white page
        // without looking current.
        assertTrue(dots().drop(1).all { it != primary && it != Color.WHITE })

        pager.currentItem = 3
        TestSupport.settle()
        // After moving to the last page, only dot 3 is in the primary colour.
        assertEquals(listOf(3), dots().indices.filter { dots()[it] == primary })
        // Skip is hidden on the last page.
        assertFalse(activity.findViewById<View>(R.id.btnSkip).isShown)
        activity.findViewById<View>(R.id.btnProceed).performClick()
        TestSupport.waitUntil { activity.top is TermsFragment }
        // Proceed stores onboarding as completed before the terms show.
        assertTrue(PreferenceStore(TestSupport.app).isOnboardingCompleted)
    }

    @Test
    fun `a new user skips onboarding and accepts the terms to land on Home alone also on the next start`() {
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is OnboardingFragment }
        activity.findViewById<View>(R.id.btnSkip).performClick()
        TestSupport.waitUntil { activity.top is TermsFragment }
        TestSupport.settle(1000) // the screen reloads the stored answer on start
        val proceed = activity.findViewById<View>(R.id.btnTermsProceed)
        // Proceed stays disabled until the accept box is ticked.
        assertFalse(proceed.isEnabled)
        activity.findViewById<CheckBox>(R.id.cbTermsAccept).performClick()
        TestSupport.settle()
        proceed.performClick()
        TestSupport.waitUntil { activity.top is HomeFragment }
        // Home is the only back stack entry after the terms are accepted.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // A fresh start after acceptance builds only Home.
        assertEquals(listOf("HomeFragment"), backStackOfNewStart())
    }

    @Test
    fun `back on the first-start terms closes the app and they are asked for again`() {
        // Onboarding is done but the terms are not accepted, so launch opens on the terms.
        PreferenceStore(TestSupport.app).isOnboardingCompleted = true
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is TermsFragment }
        activity.onBackPressed()
        // Back on these terms finishes the activity rather than revealing Home.
        assertTrue(activity.isFinishing)

        // Without acceptance, a new start stacks the terms over Home again.
        assertEquals(listOf("HomeFragment", "TermsFragment"), backStackOfNewStart())
    }

    @Test
    fun `terms from the menu are read-only and their link shows the terms PDF`() {
        TestSupport.pastFirstStart()
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is HomeFragment }
        // The toolbar's first ImageButton opens the navigation drawer.
        activity.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.action_terms, 0)
        // The box shows as ticked once the stored acceptance has loaded.
        TestSupport.waitUntil { activity.top is TermsFragment && activity.findViewById<CheckBox>(R.id.cbTermsAccept).isChecked }
        // Read-only here: the box cannot be changed and Proceed is not shown.
        assertFalse(activity.findViewById<View>(R.id.cbTermsAccept).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.btnTermsProceed).isShown)

        activity.findViewById<View>(R.id.tvTermsLink).performClick()
        TestSupport.waitUntil { activity.top is TermsPdfFragment }
        // The PDF copied into files/terms must be byte-identical to the asset it came from.
        assertArrayEquals(activity.assets.open("eKepeslap_20210101_angol.pdf").readBytes(),
            File(activity.filesDir, "terms/Sender_ASZF.pdf").readBytes())
        // From the PDF screen, the same toolbar button returns to the terms.
        activity.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        TestSupport.waitUntil { activity.top is TermsFragment }
    }
}
