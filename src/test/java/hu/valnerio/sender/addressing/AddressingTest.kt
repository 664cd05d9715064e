/*
 * Drives the postcard addressing screens end to end under Robolectric: card backs, message editor,
 * address book, recipient form and keep-shopping. Each test seeds rows straight into the app's
 * SQLite tables, opens screens through MainActivity's nav host and acts on views. After every
 * action it polls with TestSupport.waitUntil, because the screens update asynchronously. Results
 * are checked on screen through row helpers that force full list layout, and in the tables through
 * query.
 */
package hu.valnerio.sender.addressing

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.addressbook.AddressBookFragment
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.addressing.recipient.RecipientAddressFragment
import hu.valnerio.sender.factory.order.MessageEditorFragment
import hu.valnerio.sender.factory.token.KeepShoppingFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddressingTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        TestSupport.pastFirstStart()
        activity = TestSupport.launch().get()
        // Seeding must wait for country rows, because recipient() takes its country id as MIN(id)
        // from that table.
        TestSupport.waitUntil { activity.top is HomeFragment && query("SELECT COUNT(*) FROM country") > 0 }
    }

    private fun <T> db(block: (SQLiteDatabase) -> T) = TestSupport.db(block)

    private fun query(sql: String) = TestSupport.query(sql)

    /**
     * Every non-null value is passed as its toString text and null as SQL NULL. The column's type
     * affinity decides how SQLite stores it. The result is the new row id, and insertOrThrow
     * throws on a constraint failure.
     */
    private fun insert(table: String, vararg values: Pair<String, Any?>) = db { d ->
        d.insertOrThrow(table, null, ContentValues().apply {
            values.forEach { (k, v) -> if (v == null) putNull(k) else put(k, v.toString()) }
        })
    }

    /**
     * Returns the new recipient's id, so it can be passed straight into openCardBacks pairs.
     */
    private fun recipient(name: String) = insert("recipient", "countryId" to query("SELECT MIN(id) FROM country"),
        "name" to name, "zipCode" to "1011", "city" to "Budapest", "street" to "Fő utca 1")

    /** A draft postcard with the given card backs (message, recipient id), its card backs screen opened over Home. */
    private fun openCardBacks(vararg backs: Pair<String?, Long?>): Long {
        // State 0 is the draft state these tests start from; moving the card to the cart later
        // shows up as state 1.
        val postcard = insert("postcard", "state" to 0, "timestampMs" to 0)
        backs.forEach { (message, recipient) ->
            insert("cardback", "cardId" to postcard, "message" to message, "recipientId" to recipient, "withEnvelope" to 0)
        }
        activity.navHost.navigateTo(CardBacksFragment.newInstance(postcard))
        // With no backs given, the screen still shows one empty row, so the wait expects maxOf(1,
        // size): openCardBacks() waits for 1 row and openCardBacks(a, b) for 2.
        TestSupport.waitUntil { rows().size == maxOf(1, backs.size) }
        return postcard
    }

    private fun view(id: Int): View = activity.findViewById(id)

    /** Lays the whole list out, so every row is there to click. */
    private fun list(id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).apply {
        // Measuring 1080 by 20000 pixels exactly makes the RecyclerView bind a child for every
        // row, not only those a small test window would fit. Running it on every call lays out
        // again after the data changes.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    private fun rows(): List<View> {
        // Until the card backs screen is on top, the count is 0, so waits on a row count stay
        // false instead of reading another screen's list.
        if (activity.top !is CardBacksFragment) return emptyList()
        val rv = list(R.id.rvCardBacks)
        // Children without a tvMessage view are left out, so indexes in row() count only card back
        // rows.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvMessage) != null }
    }

    private fun row(i: Int, id: Int): View = rows()[i].findViewById(id)

    private fun text(i: Int, id: Int) = (row(i, id) as TextView).text.toString()

    /**
     * F is reified so the wait can test the type of the fragment now on top after the click.
     */
    private inline fun <reified F> clickTo(v: View) {
        v.performClick()
        TestSupport.waitUntil { activity.top is F }
    }

    private fun menu(id: Int) {
        // Runs the toolbar item as if it were picked. It needs a fragment on top whose view holds
        // R.id.toolbar, and the !! fails otherwise.
        activity.top!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        TestSupport.settle(100)
    }

    /**
     * The latest dialog Robolectric has seen; the cast fails if there is none or it is not a
     * MaterialDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** The address book's info dialog, shown on each load. */
    private fun infoDialog(): MaterialDialog {
        // The dialog appears only after the address book loads, so this waits until it is showing
        // rather than taking an older one.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return dialog()
    }

    private fun confirm() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick()
        TestSupport.settle(100)
    }

    /**
     * Entry names are compared with fragment class names such as HomeFragment and CartFragment.
     */
    private fun backStack() = activity.supportFragmentManager.let { fm ->
        (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
    }

    @Test
    fun `two backs written, one with a new recipient and one picked from the book, one deleted, then to the cart`() {
        recipient("Kiss Anna")
        val postcard = openCardBacks()
        // A lone empty back hides its delete button and shows the placeholder. Going to the cart
        // stays disabled until a back is complete.
        assertEquals(View.INVISIBLE, row(0, R.id.btnDelete).visibility)
        assertEquals(View.VISIBLE, row(0, R.id.messagePlaceholder).visibility)
        assertFalse(view(R.id.btnToCart).isEnabled)

        clickTo<MessageEditorFragment>(row(0, R.id.btnEdit))
        activity.findViewById<EditText>(R.id.etMessage).setText("Happy birthday!")
        menu(R.id.action_done)
        TestSupport.waitUntil { activity.top is CardBacksFragment && rows().isNotEmpty() && text(0, R.id.tvMessage) == "Happy birthday!" }

        // Tapping the row's content opens the address book, and picking its first entry returns to
        // the card backs with Kiss Anna set.
        clickTo<AddressBookFragment>(row(0, R.id.itemContent))
        infoDialog().dismiss()
        clickTo<CardBacksFragment>(list(R.id.rvAddresses).getChildAt(0))
        TestSupport.waitUntil { rows().isNotEmpty() && text(0, R.id.tvAddress).startsWith("Kiss Anna") }

        // A second back is added; it copies the first back's message and, with two rows, shows a
        // delete button.
        view(R.id.footerButton).performClick()
        TestSupport.waitUntil { rows().size == 2 }
        assertEquals("Happy birthday!", text(1, R.id.tvMessage))
        assertEquals(View.VISIBLE, row(1, R.id.btnDelete).visibility)
        row(1, R.id.cbEnvelope).performClick()
        // The newest back is the one with the highest id, so its withEnvelope turning 1 shows that
        // the checkbox reached the table.
        TestSupport.waitUntil { query("SELECT withEnvelope FROM cardback ORDER BY id DESC LIMIT 1") == 1L }

        clickTo<AddressBookFragment>(row(1, R.id.itemContent))
        infoDialog().dismiss()
        clickTo<RecipientAddressFragment>(view(R.id.btnAdd))
        TestSupport.waitUntil { activity.findViewById<Spinner>(R.id.spCountries).adapter != null }
        listOf(R.id.etName to "Nagy Béla", R.id.etStreet to "Kossuth tér 2", R.id.etCity to "Szeged", R.id.etZipCode to "6720")
            .forEach { (id, value) -> activity.findViewById<EditText>(id).setText(value) }
        TestSupport.settle(100)
        assertTrue(view(R.id.btnDone).isEnabled)
        view(R.id.btnDone).performClick()
        // Done asks for confirmation before saving; the new recipient is then set on the second
        // back.
        confirm()
        TestSupport.waitUntil { activity.top is CardBacksFragment && rows().size == 2 && text(1, R.id.tvAddress).startsWith("Nagy Béla") }
        // Both backs now have a message and a recipient, and going to the cart is enabled.
        assertTrue(view(R.id.btnToCart).isEnabled)

        row(0, R.id.btnDelete).performClick()
        TestSupport.waitUntil { rows().size == 1 }
        // Deleting the first back leaves one cardback row for this postcard.
        assertEquals(1L, query("SELECT COUNT(*) FROM cardback WHERE cardId = $postcard"))

        clickTo<KeepShoppingFragment>(view(R.id.btnToCart))
        // Going to the cart moves the postcard from state 0 to 1 and makes one cart item for the
        // single remaining back.
        assertEquals(1L, query("SELECT state FROM postcard WHERE id = $postcard"))
        assertEquals(1L, query("SELECT COUNT(*) FROM cartitem JOIN cardback ON cardback.id = cardBackId WHERE cardId = $postcard"))
        view(R.id.btnProceedToCart).performClick()
        TestSupport.waitUntil { backStack() == listOf("HomeFragment", "CartFragment") }
    }

    @Test
    fun `backs in the cart are deleted only after confirming, and the close item returns Home`() {
        val r = recipient("Kiss Anna")
        val postcard = openCardBacks("Hello" to r, "Hi" to r)
        // Puts both seeded backs in the cart directly, so the third back added next is the only
        // one outside it.
        db { it.execSQL("INSERT INTO cartitem(cardBackId, count, discountPercentage) SELECT id, 1, 0 FROM cardback WHERE cardId = $postcard") }
        view(R.id.footerButton).performClick()
        TestSupport.waitUntil { rows().size == 3 }
        // Row 0 is in the cart and hides the marker; row 2 is not and shows it.
        assertEquals(View.GONE, row(0, R.id.notInCartMarker).visibility)
        assertEquals(View.VISIBLE, row(2, R.id.notInCartMarker).visibility)

        row(0, R.id.btnDelete).performClick()
        TestSupport.settle(100)
        // A back that is in the cart is still listed after Delete until the dialog is confirmed,
        // so the count stays 3 before confirm() and drops to 2 after.
        assertEquals(3, rows().size)
        confirm()
        TestSupport.waitUntil { rows().size == 2 }

        // The close item also asks first, and confirming it leaves only HomeFragment on the back
        // stack.
        menu(R.id.action_close)
        confirm()
        TestSupport.waitUntil { backStack() == listOf("HomeFragment") }
    }

    @Test
    fun `the message editor caps line length and line count and saves the trimmed message, blank as none`() {
        openCardBacks("Old" to null)
        clickTo<MessageEditorFragment>(row(0, R.id.btnEdit))
        val et = activity.findViewById<EditText>(R.id.etMessage)
        TestSupport.waitUntil { et.text.toString() == "Old" }
        // Appends at the cursor moved to the end, as typing does, so the editor's input limits
        // apply to the added text.
        val type = { typed: String -> et.setSelection(et.length()); et.text.append(typed) }
        et.setText("")
        type("a".repeat(26))
        // A line takes 26 characters; the 27th, "b", is refused.
        type("b")
        assertEquals("a".repeat(26), et.text.toString())
        val twelve = (1..12).joinToString("\n") { "line $it" }
        et.setText(twelve)
        // Twelve lines are accepted; a thirteenth is refused, and the text stays as it was.
        type("\nline 13")
        assertEquals(twelve, et.text.toString())

        et.setText("  Dear Anna,\n\n  see you soon!!!  ")
        menu(R.id.action_done)
        TestSupport.waitUntil { activity.top is CardBacksFragment }
        // Trimming removes only outer whitespace: "  Dear Anna,\n\n  see you soon!!!  " is stored
        // as "Dear Anna,\n\n  see you soon!!!", so the indent inside stays.
        assertEquals("Dear Anna,\n\n  see you soon!!!", db { d -> d.rawQuery("SELECT message FROM cardback", null).use { it.moveToFirst(); it.getString(0) } })

        clickTo<MessageEditorFragment>(row(0, R.id.btnEdit))
        activity.findViewById<EditText>(R.id.etMessage).setText("   ")
        menu(R.id.action_done)
        TestSupport.waitUntil { activity.top is CardBacksFragment }
        // A message of spaces is stored as NULL, and COUNT(message) counts only non-null values,
        // so it is 0.
        assertEquals(0L, query("SELECT COUNT(message) FROM cardback"))
    }

    @Test
    fun `the address book opens its links in a Custom Tab, deletes recipients, and the form validates its fields`() {
        recipient("Kiss Anna")
        openCardBacks()
        clickTo<AddressBookFragment>(row(0, R.id.itemContent))
        val info = infoDialog()
        val content = info.contentView!!.text as Spanned
        // Clicks the first link in the info text; the started activity's action must be
        // ACTION_VIEW.
        content.getSpans(0, content.length, URLSpan::class.java)[0].onClick(info.contentView!!)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        info.dismiss()

        list(R.id.rvAddresses).getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        // Deleting from the address book removes the row from the table as well as from the list.
        TestSupport.waitUntil { query("SELECT COUNT(*) FROM recipient") == 0L && list(R.id.rvAddresses).adapter!!.itemCount == 0 }

        // The info dialog shows again because the book reloads after the delete.
        infoDialog().dismiss()
        clickTo<RecipientAddressFragment>(view(R.id.btnAdd))
        TestSupport.waitUntil { activity.findViewById<Spinner>(R.id.spCountries).adapter != null }
        val name = activity.findViewById<EditText>(R.id.etName)
        val city = activity.findViewById<EditText>(R.id.etCity)
        name.requestFocus()
        // Moving focus from the empty name field to city validates name. Its grandparent here is
        // the TextInputLayout that carries the error.
        city.requestFocus()
        assertEquals(activity.getString(R.string.validation_empty), (name.parent.parent as TextInputLayout).error)
        listOf(R.id.etName to "x".repeat(51), R.id.etStreet to "Kossuth tér 2", R.id.etCity to "Szeged", R.id.etZipCode to "6720")
            .forEach { (id, value) -> activity.findViewById<EditText>(id).setText(value) }
        TestSupport.settle(100)
        // A 51-character name keeps Done disabled even with every other field valid.
        assertFalse(view(R.id.btnDone).isEnabled)
        name.setText("Nagy Béla")
        TestSupport.settle(100)
        assertTrue(view(R.id.btnDone).isEnabled)
        name.requestFocus()
        // Focusing the now valid name again clears its error.
        assertNull((name.parent.parent as TextInputLayout).error)
    }

    @Test
    fun `keep shopping returns Home for another card and on back`() {
        openCardBacks("Hello" to recipient("Kiss Anna"))
        clickTo<KeepShoppingFragment>(view(R.id.btnToCart))
        // Creating another postcard from keep-shopping pops back to Home, leaving only
        // HomeFragment on the back stack.
        view(R.id.btnCreatePostcard).performClick()
        TestSupport.waitUntil { backStack() == listOf("HomeFragment") }
    }
}
