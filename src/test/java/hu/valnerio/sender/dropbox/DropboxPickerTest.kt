/*
 * Tests the photo picker's Dropbox page against a DropboxStandIn server that serves the files in
 * ../stubs/dropbox-files; its host reaches the app through the dropbox.host system property. The
 * property is set before each test and cleared after. Each test opens a new custom card's picker
 * from Home through Config and selects its second tab. One test walks the sign-in through the
 * SDK's AuthActivity, browses a folder and picks a photo. The other starts with a kept token, then
 * with one the server refuses.
 */
package hu.valnerio.sender.dropbox

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.core.android.AuthActivity
import com.google.android.material.tabs.TabLayout
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.main.MainActivity
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.dropbox.DropboxStandIn
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class DropboxPickerTest {

    private val files = File("../stubs/dropbox-files")
    private lateinit var standIn: DropboxStandIn
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        standIn = DropboxStandIn(files).start()
        // The server's host is published before any screen opens, so the app's Dropbox calls go to
        // it.
        System.setProperty("dropbox.host", standIn.host())
    }

    @After
    fun stop() {
        standIn.stop()
        System.clearProperty("dropbox.host")
        // AuthActivity.result is static in the SDK, so a sign-in result would otherwise carry over
        // into the next test.
        AuthActivity.result = null
    }

    /** The Dropbox page's grid, laid out so that every item is there to click. */
    private fun grid(): RecyclerView = activity.findViewById<RecyclerView>(R.id.rvBrowsableItems).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    /**
     * Clicks the whole item view at that adapter position.
     */
    private fun tap(position: Int) = grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * The selection counter as text; the tests compare only its prefix up to the slash.
     */
    private val status get() = activity.findViewById<TextView>(R.id.tvSelectionStatus).text.toString()

    /** A new custom card's photo picker, on its Dropbox page. */
    private fun openDropboxPage(): ActivityController<MainActivity> {
        TestSupport.pastFirstStart()
        val main = TestSupport.launch()
        activity = main.get()
        activity.findViewById<View>(R.id.btnCustom).performClick()
        TestSupport.waitUntil { activity.top is ConfigFragment }
        activity.findViewById<View>(R.id.TO_PHOTO_SELECTION).performClick()
        // The picker is ready once its counter shows no photo selected yet.
        TestSupport.waitUntil { activity.top is PhotoPickerFragment && status.startsWith("0/") }
        activity.findViewById<TabLayout>(R.id.photoPickerTabs).getTabAt(1)!!.select()
        return main
    }

    @Test
    fun `a user signs in, enters a folder, goes back and picks a photo into the active slot`() {
        val main = openDropboxPage()
        // With no token stored, the page shows the sign-in button instead of a listing.
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnLogin).visibility == View.VISIBLE }

        // Sign in: the SDK's AuthActivity opens the sign-in page in a browser (here: this test, which
        // reaches the page at the stand-in's port), and the page redirects back with a token.
        activity.findViewById<View>(R.id.btnLogin).performClick()
        // AuthActivity is built from the intent the sign-in click started.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(TestSupport.app).nextStartedActivity).setup()
        TestSupport.settle()
        // The page URL names localhost; it is rewritten to the server's host and port.
        val page = shadowOf(TestSupport.app).nextStartedActivity.dataString!!.replaceFirst("//localhost/", "//${standIn.host()}/")
        // Redirects are not followed, so the Location header holds the address that leads back
        // into the app with the token.
        val redirect = (URL(page).openConnection() as HttpsURLConnection).run {
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        // The redirect reaches AuthActivity as a new intent, as a browser returning to the app
        // would deliver it.
        auth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        // Pausing and resuming the main activity gives the page a resume in which to pick up the
        // sign-in result.
        main.pause().resume()
        TestSupport.waitUntil { grid().adapter?.itemCount == 2 }
        assertNotNull(PreferenceStore(TestSupport.app).dropboxToken)

        tap(0) // the folder "Holiday", listed before the files
        // The folder holds one item, and back returns to the root listing of two rather than
        // leaving the picker.
        TestSupport.waitUntil { grid().adapter?.itemCount == 1 }
        activity.onBackPressed()
        TestSupport.waitUntil { grid().adapter?.itemCount == 2 }
        tap(1) // balloon.png
        TestSupport.waitUntil { status.startsWith("1/") }

        // The picked file is copied into the cache under a %2F-prefixed name with identical bytes,
        // and the picker stays on top.
        val copy = File(TestSupport.app.cacheDir, "%2Fballoon.png")
        assertArrayEquals(File(files, "balloon.png").readBytes(), copy.readBytes())
        assertEquals(PhotoPickerFragment::class, activity.top!!::class)
    }

    @Test
    fun `a kept token lists the folder at once, and one the server refuses brings back the sign-in`() {
        // The connect page is fetched directly and the token is taken from its redirect's
        // oauth_token_secret parameter, skipping the sign-in screens.
        val page = URL("https://${standIn.host()}/1/connect?k=key&state=s").openConnection() as HttpsURLConnection
        page.instanceFollowRedirects = false
        PreferenceStore(TestSupport.app).dropboxToken = Uri.parse(page.getHeaderField("Location")).getQueryParameter("oauth_token_secret")
        openDropboxPage()
        TestSupport.waitUntil { grid().adapter?.itemCount == 2 }

        PreferenceStore(TestSupport.app).dropboxToken = "refused"
        // Leaving and reopening the picker makes the page load again with the token the server
        // refuses.
        activity.navHost.popBack()
        activity.findViewById<View>(R.id.TO_PHOTO_SELECTION).performClick()
        // The refused token is cleared and the sign-in button comes back.
        TestSupport.waitUntil { activity.top is PhotoPickerFragment && activity.findViewById<View>(R.id.btnLogin)?.visibility == View.VISIBLE }
        assertNull(PreferenceStore(TestSupport.app).dropboxToken)
    }
}
