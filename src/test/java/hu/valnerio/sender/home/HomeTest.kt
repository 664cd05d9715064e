/*
 * Drives the Home screen of a launched MainActivity under Robolectric and checks what the screen
 * shows, what it writes to the database and which dialogs it opens. Each test calls startHome,
 * which sets the backend's latest and required versions before launching. Those two values decide
 * whether an update dialog appears over Home. resetVersions puts the defaults back after every
 * test, so the next test starts with no dialog. Rows that a test writes through TestSupport.db
 * only appear on Home after Home loads again, which leaveAndReturn forces.
 */
package hu.valnerio.sender.home

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.navigation.NavigationView
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.aboutus.AboutUsFragment
import hu.valnerio.sender.drafts.DraftsFragment
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.faq.FaqFragment
import hu.valnerio.sender.features.cards.SentCardsFragment
import hu.valnerio.sender.features.info.terms.TermsFragment
import hu.valnerio.sender.info.contact.CustomerServiceFragment
import hu.valnerio.sender.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun resetVersions() {
        // These values match startHome's defaults: the latest version equals the "2.0.24" that
        // About us shows, and the required version is below it, so Home opens with no update
        // dialog.
        TestSupport.backend.apply { latestVersion = "2.0.24"; requiredVersion = "2.0.0" }
    }

    /**
     * The versions are set before launch because the dialogs in the version tests appear with no
     * other step after startHome returns.
     */
    private fun startHome(latest: String = "2.0.24", required: String = "2.0.0"): MainActivity {
        TestSupport.backend.apply { latestVersion = latest; requiredVersion = required }
        TestSupport.pastFirstStart()
        val activity = TestSupport.launch().get()
        // Waiting for cardCustom to be shown, and not only for HomeFragment to be on top, makes
        // sure Home's layout is attached before any click or assertion.
        TestSupport.waitUntil { activity.top is HomeFragment && activity.findViewById<View>(R.id.cardCustom).isShown }
        return activity
    }

    /**
     * Reads the drawable resource id that the cart icon was created from, so a test can tell
     * ic_menu_cart from ic_menu_cart_dot without comparing bitmaps.
     */
    private fun cartIconRes(activity: MainActivity) =
        shadowOf(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_cart).icon).createdFromResId

    /**
     * Checks only the view's own visibility flag, unlike isShown, which also needs every parent to
     * be visible.
     */
    private fun visible(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun openFromDrawer(activity: MainActivity, item: Int) {
        // The toolbar's first ImageButton child is taken as the drawer toggle; the click opens the
        // drawer before the menu item is fired as if tapped.
        activity.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
    }

    /** Leaves Home for About us and comes back, so Home starts and loads again. */
    private fun leaveAndReturn(activity: MainActivity) {
        openFromDrawer(activity, R.id.action_about_us)
        // Back is pressed only once About us is on top, so it leaves that screen and not Home.
        TestSupport.waitUntil { activity.top is AboutUsFragment }
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is HomeFragment }
    }

    @Test
    fun `Home shows its cards and a custom card starts as a draft in its config while the drafts card and cart dot follow the data`() {
        val activity = startHome()
        // A fresh database holds no postcards or cart items, so the drafts card is hidden and the
        // cart shows its plain icon.
        assertTrue(visible(activity, R.id.cardOccasion))
        assertFalse(visible(activity, R.id.cardDrafts))
        assertEquals(R.drawable.ic_menu_cart, cartIconRes(activity))

        activity.findViewById<View>(R.id.btnCustom).performClick()
        TestSupport.waitUntil { activity.top is ConfigFragment }
        // Exactly one row with state 0 proves that the click itself created the draft.
        assertEquals(1L, TestSupport.query("SELECT COUNT(*) FROM postcard WHERE state = 0"))
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is HomeFragment }

        // The inserted row is not on screen until Home loads again, which is why leaveAndReturn
        // follows.
        TestSupport.db { it.execSQL("INSERT INTO postcard (state, timestampMs) VALUES (0, 0)") }
        leaveAndReturn(activity)
        TestSupport.waitUntil { visible(activity, R.id.cardDrafts) }
        // Drafts alone leave the cart icon plain; only a cart item switches it to the dotted one
        // below.
        assertEquals(R.drawable.ic_menu_cart, cartIconRes(activity))

        TestSupport.db { it.execSQL("INSERT INTO cartitem (cardBackId, count, discountPercentage) VALUES (1, 1, 0)") }
        leaveAndReturn(activity)
        TestSupport.waitUntil { cartIconRes(activity) == R.drawable.ic_menu_cart_dot }
    }

    @Test
    fun `each drawer entry opens its screen and back returns to Home`() {
        val activity = startHome()
        listOf(
            R.id.action_about_us to AboutUsFragment::class, R.id.action_customer_service to CustomerServiceFragment::class,
            R.id.action_faq to FaqFragment::class, R.id.action_drafts to DraftsFragment::class,
            R.id.action_sent_cards to SentCardsFragment::class, R.id.action_terms to TermsFragment::class
        ).forEach { (item, screen) ->
            openFromDrawer(activity, item)
            // The pair holds a KClass, so isInstance replaces an is-check.
            TestSupport.waitUntil { screen.isInstance(activity.top) }
            activity.onBackPressed()
            // Home is awaited fully before the next entry, so each drawer toggle is clicked on
            // Home's toolbar.
            TestSupport.waitUntil { activity.top is HomeFragment && activity.findViewById<View>(R.id.cardCustom).isShown }
        }
    }

    private fun shownDialog(): MaterialDialog {
        // The cast below throws if the latest dialog is of some other type, which fails the test.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun `a version below the required one blocks Home where Update opens the store listing and Exit closes the app`() {
        // A required version of 3.0.0 is above the installed 2.0.24, which makes the dialog
        // blocking.
        val activity = startHome(latest = "3.0.0", required = "3.0.0")
        val dialog = shownDialog()
        assertTrue(dialog.contentView!!.text.contains("3.0.0"))

        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals("market://details?id=hu.posta.kepeslap", shadowOf(activity).nextStartedActivity.dataString)
        // The dialog is still showing after Update, so leaving for the store does not unblock
        // Home.
        assertTrue(dialog.isShowing)

        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a newer optional version is offered once per run`() {
        // A new run: the flag lives for the process, which the tests of a run share.
        HomeFragment::class.java.getDeclaredField("softUpdateShown").apply { isAccessible = true }.setBoolean(null, false)
        // Only the latest version is raised and the required one stays at 2.0.0, so this offer is
        // optional.
        val activity = startHome(latest = "3.0.0")
        val dialog = shownDialog()
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        // Unlike the blocking dialog, the negative button dismisses this one.
        assertFalse(dialog.isShowing)

        leaveAndReturn(activity)
        // A fixed wait is used because this test asserts the absence of a second dialog, and there
        // is nothing to wait until.
        TestSupport.settle(1000)
        // getShownDialogs counts every dialog shown in this test, so a count of one means Home did
        // not offer the update again.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
