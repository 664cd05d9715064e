/*
 * Opens the drawer's info screens from Home and checks their content and what their taps start.
 * The open helper launches past the first start, waits for Home, opens the drawer and fires one
 * menu item. It does not wait for the target screen, so each test waits with its own condition,
 * built on the views it reads. Outgoing intents are read from Robolectric's record of started
 * activities, and dialogs from ShadowDialog.
 */
package hu.valnerio.sender.info

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.aboutus.AboutUsFragment
import hu.valnerio.sender.faq.FaqFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.info.contact.CustomerServiceFragment
import hu.valnerio.sender.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drawer's info screens: about us, FAQ and customer service. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    /**
     * TestSupport.pastFirstStart is called before launch so that Home is the only screen and the
     * drawer toggle belongs to Home's toolbar.
     */
    private fun open(item: Int): MainActivity {
        TestSupport.pastFirstStart()
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is HomeFragment }
        activity.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        return activity
    }

    @Test
    fun `about us shows the version and the licences dialog`() {
        val activity = open(R.id.action_about_us)
        // The version text is read only once it is shown, so the view has been bound.
        TestSupport.waitUntil { activity.top is AboutUsFragment && activity.findViewById<TextView>(R.id.tvAboutUsVersion).isShown }
        assertEquals("2.0.24", activity.findViewById<TextView>(R.id.tvAboutUsVersion).text.toString())
        activity.findViewById<TextView>(R.id.licenseButton).performClick()
        // Only checks that some dialog appears after the click, not what it lists.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun `the FAQ lists its title then each question with its answer styled and linked`() {
        val activity = open(R.id.action_faq)
        // Waiting for a child row means the adapter has bound at least the title.
        TestSupport.waitUntil { activity.top is FaqFragment && activity.findViewById<RecyclerView>(R.id.rvFaq).childCount > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.rvFaq)
        val questions = activity.resources.getStringArray(R.array.questions)
        // One title row comes first, then one row per question, and each question row holds the
        // question and its answer.
        assertEquals(1 + questions.size, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.faq_content_title), list.getChildAt(0).findViewById<TextView>(R.id.faqTitle).text.toString())
        // Position 1 holds questions[0] because the title takes position 0.
        assertEquals(questions[0], list.getChildAt(1).findViewById<TextView>(R.id.faqQuestion).text.toString())

        // A row that is off screen has no view holder and would make the !! below throw, so the
        // helper scrolls and lets layout settle first; the cast to Spanned checks that the answer
        // carries styling.
        fun answer(position: Int): Spanned {
            list.scrollToPosition(position)
            TestSupport.settle()
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.faqAnswer).text as Spanned
        }
        // Position 2 is the row of questions[1].
        val delivery = answer(2)
        assertEquals("within a few working days",
            delivery.getSpans(0, delivery.length, UnderlineSpan::class.java).single().let { delivery.substring(delivery.getSpanStart(it), delivery.getSpanEnd(it)) })
        // Position questions.size is the last question's row, because rows are shifted by one for
        // the title.
        val contact = answer(questions.size)
        val links = contact.getSpans(0, contact.length, URLSpan::class.java).map { it.url }
        // Passing the found URLs as the message shows them when the check fails.
        assertTrue(links.toString(), links.contains("mailto:help@example.com") && links.any { it.startsWith("https://www.example.com") })
    }

    @Test
    fun `customer service dials the phone number and writes an e-mail`() {
        val activity = open(R.id.action_customer_service)
        TestSupport.waitUntil { activity.top is CustomerServiceFragment }
        activity.findViewById<TextView>(R.id.customerServicePhone).performClick()
        // nextStartedActivity removes the intent from the record, so the next read below sees only
        // the e-mail intent.
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // The dialled number comes from the same string resource that the screen displays.
            assertEquals("tel:" + activity.getString(R.string.customer_service_phone_number), it.dataString)
        }
        // The e-mail intent is triggered from the icon view, not from a text view.
        activity.findViewById<View>(R.id.customerServiceEmailIcon).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:help@example.com", it.dataString)
        }
    }
}
