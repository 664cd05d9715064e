/*
 * Checks MainActivity's start paths: the screens it stacks on a first and a later start, its
 * deep-link handling and its screen orientation. backStack reads the fragment manager's entry
 * names, from bottom to top, and the tests compare them with fragment class names. Database
 * counts, started services and log output confirm what the first start set up.
 */
package hu.valnerio.sender.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import app.logging.Logger
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.checkout.completion.CompletionFragment
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Entries are listed from bottom to top, so Home first means Home sits under the other
     * screens.
     */
    private fun backStack(activity: MainActivity) = activity.supportFragmentManager.let { fm ->
        (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
    }

    /**
     * The table name goes straight into the SQL, so only fixed table names are passed.
     */
    private fun count(table: String) = TestSupport.query("SELECT COUNT(*) FROM $table")

    @Test
    fun `first start seeds the database, starts monitoring, sets up logging and shows Home under Terms and Onboarding`() {
        // No pastFirstStart here, so this launch takes the first-start path.
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { backStack(activity).size == 3 }
        // Home is at the bottom and Onboarding on top, so the user sees Onboarding, then Terms,
        // then Home.
        assertEquals(listOf("HomeFragment", "TermsFragment", "OnboardingFragment"), backStack(activity))
        assertTrue(count("size") > 0 && count("occasioncardconfig") > 0 && count("country") > 0)
        assertEquals(TransactionMonitoringService::class.java.name,
            shadowOf(TestSupport.app).nextStartedService.component?.className)
        Logger.log("logging is set up")
        // A message logged after launch reaching the "Sender" tag shows that the logger was set up
        // during start.
        assertTrue(ShadowLog.getLogsForTag("Sender").any { it.msg == "logging is set up" })
    }

    @Test
    fun `a start after terms and onboarding shows Home alone, in portrait`() {
        TestSupport.pastFirstStart()
        val activity = TestSupport.launch().get()
        // settle lets pending fragment transactions run before the check that Home is the only
        // entry.
        TestSupport.settle()
        assertEquals(listOf("HomeFragment"), backStack(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    /**
     * The category is added because the tests send this intent the way a browser would; the id
     * travels in the transactionid query parameter.
     */
    private fun paymentDone(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("example.senderapp://paymentdone?transactionid=$id"))
        .addCategory(Intent.CATEGORY_BROWSABLE)

    @Test
    fun `the payment deep link opens Completion over Home on a new start and on a running app`() {
        TestSupport.pastFirstStart()
        // The link arrives in the launch intent of a new start.
        val fresh = TestSupport.launch(paymentDone("41"))
        TestSupport.waitUntil { fresh.get().top is CompletionFragment }
        assertEquals(listOf("HomeFragment", "CompletionFragment"), backStack(fresh.get()))

        val running = TestSupport.launch()
        // Here the app is already running and the link comes through newIntent, so the handling
        // for a running activity is tested as well.
        running.newIntent(paymentDone("42"))
        TestSupport.waitUntil { running.get().top is CompletionFragment }
        assertEquals(listOf("HomeFragment", "CompletionFragment"), backStack(running.get()))
    }

    @Test
    fun `Preview turns the screen landscape and going back to Home turns it portrait`() {
        TestSupport.pastFirstStart()
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { activity.top is HomeFragment }
        // Preview is pushed directly through the nav host, not through Home's buttons.
        activity.navHost.navigateTo(PreviewFragment.newInstance(1))
        TestSupport.waitUntil { activity.top is PreviewFragment }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is HomeFragment }
        // Going back restores portrait, so the orientation follows the screen on top in both
        // directions.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
