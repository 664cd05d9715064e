/*
 * Drives MainActivity under Robolectric through the drafts and sent-cards screens and the cache
 * cleanup scheduled at start. Cards are first built straight through the use cases from the app's
 * graph, in the steps the screens would take. A test then opens a screen from the navigation
 * drawer, taps rows of the laid-out RecyclerView, and checks the fragment back stack and the
 * database. waitUntil and settle give background work and fragment transactions time to finish
 * between steps.
 */
package hu.valnerio.sender.drafts

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.navigation.NavigationView
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.factory.CardImageRepository
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.features.cards.SentCardsAdapter
import hu.valnerio.sender.features.cards.SentCardsFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.main.MainActivity
import hu.valnerio.sender.workers.CacheCleanupWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DraftsTest {

    /**
     * Set by open, so each test must call it before tap, list, confirm or backStack.
     */
    private lateinit var activity: MainActivity


    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }
    /**
     * Getters, so each use fetches from the graph of the app currently running.
     */
    private val cartUseCase get() = TestSupport.graph<CartUseCase>()
    private val cards get() = TestSupport.graph<CardInteractor>()
    private val frames get() = TestSupport.graph<CardImageRepository>()

    /** A custom card as Home, Config, the picker and the editor make it, up to the given step. */
    private fun card(withFrames: Boolean = true, withPhotos: Boolean = true, occasion: Boolean = false): Long = io {
        // Occasion drafts take the first occasion card and already carry their frame, so frames
        // are only created for custom cards.
        val id = if (occasion) cartUseCase.createOccasionDraft(cards.getOccasionCards().first().id!!) else cartUseCase.createDraft()
        if (withFrames && !occasion) cards.createFramesIfMissing(id)
        if (withPhotos) {
            val photo = File(TestSupport.app.cacheDir, "photo.png")
            // The path is relative to the test run's working directory; it is the same balloon.png
            // the Dropbox tests serve.
            File("../stubs/dropbox-files/balloon.png").copyTo(photo, overwrite = true)
            // Every frame gets the same copied photo.
            frames.getFrames(id).forEach { frames.setCardImage(id, it.index, Uri.fromFile(photo)) }
            // A blank 300 by 200 bitmap is saved as the card's full-resolution image.
            cartUseCase.saveFullResImage(id, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
        }
        id
    }

    /**
     * Marks the first start as done, launches the activity and selects a screen through the drawer
     * menu.
     */
    private fun open(menuItem: Int) {
        TestSupport.pastFirstStart()
        activity = TestSupport.launch().get()
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(menuItem, 0)
    }

    /**
     * Measured and laid out at a fixed 1080 by 2000 so rows get view holders; an unlaid
     * RecyclerView has none, and the lookups in tap would find null.
     */
    private fun list(id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    /**
     * The !! fails the test outright if the row is not laid out.
     */
    private fun tap(list: Int, view: Int, row: Int = 0) = list(list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(view).performClick()

    private fun confirm() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

    /**
     * Names of the back-stack entries, from the bottom up.
     */
    private fun backStack() = activity.supportFragmentManager.let { fm -> (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name } }

    @Test
    fun `a user resumes, previews and deletes a draft`() {
        val draft = card(withPhotos = false)
        open(R.id.action_drafts)
        TestSupport.waitUntil { activity.top is DraftsFragment && list(R.id.rvDrafts).adapter?.itemCount == 1 }

        tap(R.id.rvDrafts, R.id.btnEdit)
        // A draft with frames but no photos resumes in the picker, pushed above Config.
        TestSupport.waitUntil { backStack().size == 4 }
        assertEquals(listOf("HomeFragment", "DraftsFragment", "ConfigFragment", "PhotoPickerFragment"), backStack())
        activity.navHost.popTo(DraftsFragment::class)

        // Tapping the image opens the preview, and back returns to the list.
        tap(R.id.rvDrafts, R.id.ivCardImage)
        TestSupport.waitUntil { activity.top is PreviewFragment }
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is DraftsFragment }
        // The list reloads on return; a deletion started before that reload ends would be overwritten.
        TestSupport.settle(1000)

        // Deleting asks for confirmation; afterwards the list is empty, the empty text shows and
        // the draft is gone from the database.
        tap(R.id.rvDrafts, R.id.btnDelete)
        confirm()
        TestSupport.waitUntil { list(R.id.rvDrafts).adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEmpty).visibility)
        assertTrue(io { cartUseCase.listByState(PostcardState.Draft) }.none { it.id == draft })

        // The cart opened from the toolbar sits above Drafts in the back stack.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_cart, 0)
        TestSupport.waitUntil { activity.top is CartFragment }
        assertEquals(listOf("HomeFragment", "DraftsFragment", "CartFragment"), backStack())
    }

    @Test
    fun `editing a draft resumes at the step it reached`() {
        // Three drafts stopped at different steps: no frames, an occasion card, and photos placed.
        val fresh = card(withFrames = false, withPhotos = false)
        val pictured = card()
        val occasion = io { cartUseCase.createOccasionDraft(cards.getOccasionCards().first().id!!) }
        open(R.id.action_drafts)
        TestSupport.waitUntil { list(R.id.rvDrafts).adapter?.itemCount == 3 }
        val steps = listOf(fresh, occasion, pictured).map { id ->
            val row = (list(R.id.rvDrafts).adapter as DraftsAdapter).currentList.indexOfFirst { it.cardId == id }
            tap(R.id.rvDrafts, R.id.btnEdit, row)
            TestSupport.waitUntil { backStack().size > 2 && activity.top !is DraftsFragment }
            // drop(2) removes Home and Drafts, leaving only the steps pushed by Edit; settle lets
            // the pop finish before the next tap.
            backStack().drop(2).also { activity.navHost.popTo(DraftsFragment::class); TestSupport.settle() }
        }
        assertEquals(listOf("ConfigFragment"), steps[0])
        assertEquals("PhotoPickerFragment", steps[1].first())
        assertEquals(listOf("ConfigFragment", "PhotoPickerFragment", "EditorFragment"), steps[2])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a user previews, shares, sends again and removes a sent card`() {
        val sent = listOf(card(), card(occasion = true))
        io { // a card back (card backs screen), to the cart, and the order done (monitoring service)
            val repository = TestSupport.graph<SenderRepository>()
            // Each card gets an empty back and is checked out; resetCartToSent then moves the cart
            // to the sent state.
            sent.forEach { repository.addEmptyCardBack(it); cartUseCase.checkoutCard(it) }
            repository.resetCartToSent()
        }
        open(R.id.action_sent_cards)
        TestSupport.waitUntil { activity.top is SentCardsFragment && list(R.id.rvSentCards).adapter?.itemCount == 2 }
        // A row lookup by card id, since the list order is not assumed.
        val row = { id: Long -> (list(R.id.rvSentCards).adapter as SentCardsAdapter).currentList.indexOfFirst { it.cardId == id } }

        tap(R.id.rvSentCards, R.id.ivCardImage)
        TestSupport.waitUntil { activity.top is PreviewFragment }
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is SentCardsFragment }

        // Sharing starts a chooser that wraps an ACTION_SEND intent granting read access to a
        // content URI from the app's provider.
        tap(R.id.rvSentCards, R.id.btnShare)
        TestSupport.waitUntil { shadowOf(TestSupport.app).peekNextStartedActivity() != null }
        val chooser = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val image = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("hu.posta.kepeslap.provider", image.authority)
        // The provider must report the shared file's size through OpenableColumns, and it must not
        // be empty.
        val size = TestSupport.app.contentResolver.query(image, null, null, null, null)!!.use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) }
        assertTrue(size > 0)

        // The copy of a custom card opens above its config, that of an occasion card (which has none) above the list.
        val beneath = listOf("ConfigFragment", "SentCardsFragment")
        sent.zip(beneath).forEach { (id, below) ->
            tap(R.id.rvSentCards, R.id.btnSend, row(id))
            TestSupport.waitUntil { activity.top is CardBacksFragment }
            // The four top entries depend on the card kind, with the expected entry beneath the
            // picker.
            assertEquals(listOf(below, "PhotoPickerFragment", "EditorFragment", "CardBacksFragment"), backStack().takeLast(4))
            activity.navHost.popTo(SentCardsFragment::class)
            TestSupport.waitUntil { activity.top is SentCardsFragment }
        }
        // Each send left one new draft; sorted by id, the custom card's copy comes first because
        // it was made first.
        val copies = io { cartUseCase.listByState(PostcardState.Draft) }.map { it.id!! }
        assertEquals(2, copies.size)
        assertEquals(listOf(false, true), copies.sorted().map { io { cartUseCase.isOccasionCard(it) } })

        // After removal only the occasion card is still in the Sent state.
        tap(R.id.rvSentCards, R.id.btnRemove, row(sent[0]))
        confirm()
        TestSupport.waitUntil { list(R.id.rvSentCards).adapter?.itemCount == 1 }
        assertEquals(listOf(sent[1]), io { cartUseCase.listByState(PostcardState.Sent) }.map { it.id })

        // Unlike from Drafts, the sent-cards screen is not kept beneath the cart.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_cart, 0)
        TestSupport.waitUntil { activity.top is CartFragment }
        assertEquals(listOf("HomeFragment", "CartFragment"), backStack())
    }

    @Test
    fun `the cleanup scheduled at start removes the picker copies that went unused`() {
        val work = WorkManager.getInstance(TestSupport.app)
        // The unique work must already be enqueued by the app's start.
        assertFalse(work.getWorkInfosForUniqueWork("cache_cleanup").get().isEmpty())
        // The first run must finish first, so the files made below are judged only by the next
        // run.
        TestSupport.waitUntil { work.getWorkInfosForUniqueWork("cache_cleanup").get().all { it.state.isFinished } }
        // Names start with %2F as the picker's cache copies do, one backdated two days and one
        // new.
        val stale = File(TestSupport.app.cacheDir, "%2Fold.jpg").apply { writeText("x") }
        stale.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
        val recent = File(TestSupport.app.cacheDir, "%2Fnew.jpg").apply { writeText("x") }

        CacheCleanupWorker.schedule() // as at the next start
        // Only the old file is removed, and the unique work ends with a single succeeded entry.
        TestSupport.waitUntil { !stale.exists() }
        assertTrue(recent.exists())
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("cache_cleanup").get().single().state)
    }
}
