package hu.valnerio.sender.checkout

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.billingaddress.BillingAddressFragment
import hu.valnerio.sender.cart.CartAdapter
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.cart.CartPresenter
import hu.valnerio.sender.checkout.billinglist.BillingListFragment
import hu.valnerio.sender.checkout.completion.CompletionFragment
import hu.valnerio.sender.checkout.upload.UploadFragment
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.valnerio.sender.injection.context.PostcardStorage
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.main.MainActivity
import java.net.URL
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val app get() = TestSupport.app
    private val backend get() = TestSupport.backend
    /**
     * Filled by startService so tearDown can destroy every service a test started.
     */
    private val services = mutableListOf<ServiceController<TransactionMonitoringService>>()

    @Before
    fun setUp() {
        // The backend is one lazy instance for all tests, so orders from earlier tests would
        // otherwise still be there.
        backend.orders.clear()
        TestSupport.pastFirstStart()
        controller = TestSupport.launch()
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        // Puts back the version values that the billing test raises, so later tests don't meet its
        // update dialog.
        backend.latestVersion = "2.0.24"
        backend.requiredVersion = "2.0.0"
    }

    /**
     * Runs the statements in order on one open database, so later statements see the rows that
     * earlier ones inserted.
     */
    private fun sql(vararg statements: String) = TestSupport.db { db -> statements.forEach { db.execSQL(it) } }

    private fun number(query: String) = TestSupport.query(query)

    /** A card in the cart, sent to Kiss Anna in Hungary without an envelope. */
    private fun addCardToCart() {
        // Each insert finds the row before it through MAX(id) and the 'HU' country code, so the
        // chain holds only while nothing else inserts in between.
        sql(
            "INSERT INTO postcard(state, timestampMs) VALUES (1, 0)",
            "INSERT INTO cardconfig(cardId, sizeId, layoutId, bgColorId) VALUES ((SELECT MAX(id) FROM postcard), 1, 1, 1)",
            "INSERT INTO recipient(countryId, name, zipCode, city, street) VALUES ((SELECT id FROM country WHERE code = 'HU'), 'Kiss Anna', '1011', 'Budapest', 'Fő utca 1')",
            "INSERT INTO cardback(cardId, recipientId, message, withEnvelope) VALUES ((SELECT MAX(id) FROM postcard), (SELECT MAX(id) FROM recipient), 'Üdvözlet', 0)",
            "INSERT INTO cartitem(cardBackId, count, discountPercentage) VALUES ((SELECT MAX(id) FROM cardback), 1, 0)"
        )
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // Stores a 40 by 30 bitmap as the card picture under the new postcard's id, so the cart
        // row has a preview file.
        PostcardStorage(app).saveBitmap(PostcardStorage.FileType.Card, number("SELECT MAX(id) FROM postcard"), bitmap)
    }

    private fun addBillingAddress(name: String) = sql(
        "INSERT INTO billingAddress(countryId, name, email, zipCode, city, street) VALUES " +
            "((SELECT id FROM country WHERE code = 'HU'), '$name', 'peter@example.hu', '1011', 'Budapest', 'Fő utca 2')"
    )

    /** Runs the main looper, its clock included, until the condition holds. */
    private fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) = TestSupport.waitUntil(timeoutMs) {
        // Advancing the looper clock by 50 ms on each poll runs delayed posts, which a plain idle
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        condition()
    }

    private fun open(fragment: Fragment) {
        activity.navHost.navigateTo(fragment)
        // Compares classes, since the navigated instance need not be the one shown on top.
        waitFor { activity.top?.javaClass == fragment.javaClass }
    }

    /**
     * Looks only inside the top fragment's view, so equal ids on screens below it do not match.
     */
    private fun <T : View> view(id: Int): T = activity.top!!.requireView().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Nullable cast, so a waiting condition can read it before any dialog exists.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog?

    private fun enterCoupon(code: String) {
        // A synthetic touch-up on the coupon field opens the input dialog, which the next lines
        // fill and submit.
        view<EditText>(R.id.etCoupon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        dialog()!!.apply {
            inputEditText!!.setText(code)
            getActionButton(DialogAction.POSITIVE).performClick()
        }
    }

    private fun checkOutWithFirstBillingAddress() {
        view<View>(R.id.btnCheckout).performClick()
        waitFor { activity.top is BillingListFragment && view<RecyclerView>(R.id.rvAddresses).childCount > 0 }
        // Picking the first billing address starts the upload for the cart.
        view<RecyclerView>(R.id.rvAddresses).getChildAt(0).performClick()
    }

    @Test
    fun `the cart prices its cards from the server and takes a typed coupon`() {
        addCardToCart()
        open(CartFragment())
        // 490 Ft is the price the backend returns for the one seeded card.
        waitFor { text(R.id.tvTotal) == "Total: 490 Ft" }

        // An unknown code leaves the total unchanged and shows the Invalid coupon dialog.
        enterCoupon("NINCSILYEN")
        waitFor { dialog()?.titleView?.text == "Invalid coupon" }
        dialog()!!.dismiss()

        enterCoupon("INGYEN")
        waitFor { text(R.id.tvTotal) == "Total: 0 Ft" }
        // With the coupon accepted, the total drops to 0 and the status icon gets a drawable.
        assertTrue(view<android.widget.ImageView>(R.id.ivCouponStatus).drawable != null)
    }

    @Test
    fun `a coupon for more cards names the counts, and a deleted card leaves the cart`() {
        addCardToCart()
        open(CartFragment())
        waitFor { view<RecyclerView>(R.id.rvCards).childCount == 1 }

        enterCoupon("HAROM20")
        waitFor { dialog()?.titleView?.text == "Too few postcards" }
        // The coupon needs 3 cards and the cart holds 1, so the message asks for 3 - 1 = 2 more.
        assertEquals("This coupon needs 3 postcards in the cart; add 2 more.", dialog()!!.contentView!!.text.toString())
        dialog()!!.dismiss()

        view<RecyclerView>(R.id.rvCards).getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        waitFor { dialog()?.titleView?.text == "Remove this postcard?" }
        // The delete confirmation names the card's recipient.
        assertTrue(dialog()!!.contentView!!.text.contains("Kiss Anna"))
        dialog()!!.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { view<View>(R.id.emptyViewContainer).visibility == View.VISIBLE }
        // Confirming removes the cart item, and the empty view appears.
        assertEquals(0L, number("SELECT COUNT(*) FROM cartitem"))
    }

    @Test
    fun `a cart row without a picture shows none, though its holder loaded one before`() {
        val picture = PostcardStorage(app).saveBitmap(PostcardStorage.FileType.Card, 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        val adapter = CartAdapter(activity).apply {
            // The first item has a saved picture and the second has none (null).
            submitList(listOf(CartPresenter.CartListItem(1, picture, "A", "", 490), CartPresenter.CartListItem(2, null, "B", "", 490)))
        }
        // One holder bound to both items in turn, as recycling does, so the second bind must clear
        // what the first one loaded.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Gives the image load started by the first bind time to finish before checking.
        TestSupport.settle(1000)
        assertNull((holder.ivPreview.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun `without the server the cart shows the network error, and Retry loads it`() {
        addCardToCart()
        // Keeps the port so the restart serves the same base URL the app already uses.
        val port = URL(backend.baseUrl).port
        backend.stop()
        try {
            open(CartFragment())
            waitFor { view<View>(R.id.networkErrorContainer).visibility == View.VISIBLE }
        } finally {
            // Restarts even when the wait fails, since later tests share this backend.
            backend.start(port)
        }
        view<View>(R.id.btnRetry).performClick()
        waitFor { text(R.id.tvTotal) == "Total: 490 Ft" }
    }

    @Test
    fun `a billing address is validated, saved, listed and picked, company names left out`() {
        addBillingAddress("Minta Kft.")
        open(BillingListFragment())
        waitFor { view<RecyclerView>(R.id.rvAddresses).adapter != null }
        // The seeded company name is filtered out, so the list starts with 0 items.
        assertEquals(0, view<RecyclerView>(R.id.rvAddresses).adapter!!.itemCount)

        view<View>(R.id.btnAdd).performClick()
        waitFor { activity.top is BillingAddressFragment && view<View>(R.id.svForm).visibility == View.VISIBLE }
        // Focusing each field before typing makes the field losing focus validate, so errors show
        // as the form is filled.
        fun field(id: Int, value: String) = view<EditText>(id).apply { requestFocus(); setText(value) }
        fun error(id: Int) = (view<EditText>(id).parent.parent as TextInputLayout).error?.toString()
        field(R.id.etName, "Teszt Bt.")
        field(R.id.etEmail, "nem-email")
        field(R.id.etStreet, "Fő utca 2")
        assertEquals("Company names can't be used", error(R.id.etName))
        assertEquals("Invalid e-mail address", error(R.id.etEmail))
        // Done stays disabled while name and e-mail are invalid.
        assertFalse(view<View>(R.id.btnDone).isEnabled)

        field(R.id.etName, "Kovács Péter")
        field(R.id.etEmail, "peter@example.hu")
        field(R.id.etCity, "Budapest")
        field(R.id.etZipCode, "1011")
        waitFor { view<View>(R.id.btnDone).isEnabled }
        view<View>(R.id.btnDone).performClick()
        // Saving asks for confirmation before the address is stored and listed.
        dialog()!!.getActionButton(DialogAction.POSITIVE).performClick()

        waitFor { activity.top is BillingListFragment && view<RecyclerView>(R.id.rvAddresses).childCount == 1 }
        val row = view<RecyclerView>(R.id.rvAddresses).getChildAt(0)
        assertEquals("Kovács Péter", row.findViewById<TextView>(R.id.tvName).text.toString())
        // Address line format: zip code, a space, city, a comma and street.
        assertEquals("1011 Budapest, Fő utca 2", row.findViewById<TextView>(R.id.tvAddress).text.toString())
        backend.latestVersion = "2.1.0"
        // Raising the required version to the latest one makes the update mandatory for the upload
        // that follows.
        backend.requiredVersion = "2.1.0"
        row.performClick()
        waitFor { activity.top is UploadFragment }
        // Picking a row stores its id as the billing address before the upload starts.
        assertEquals(number("SELECT MAX(id) FROM billingAddress"), PreferenceStore(app).billingAddressId)
        // A mandatory update blocks the upload.
        waitFor { dialog()?.titleView?.text == "Update required" }
        // The blocked upload never created an order on the backend.
        assertTrue(backend.orders.isEmpty())
    }

    @Test
    fun `a cart made free by a coupon is uploaded and completes as a free order`() {
        addCardToCart()
        addBillingAddress("Kovács Péter")
        open(CartFragment())
        waitFor { text(R.id.tvTotal) == "Total: 490 Ft" }
        enterCoupon("INGYEN")
        waitFor { text(R.id.tvTotal) == "Total: 0 Ft" }

        checkOutWithFirstBillingAddress()
        waitFor { activity.top is CompletionFragment && text(R.id.tvTitle) == "Thank you for your order" }
        assertEquals("Your free order has been received.", text(R.id.tvMessage))
        // A free cart becomes one backend order that is finished at once, with no payment page.
        assertEquals("FINISHED", backend.orders.values.single().status)
        // The monitoring service found the order finished and cleared the cart.
        waitFor { number("SELECT COUNT(*) FROM cartitem") == 0L }
        // State 2 is the state the cleared cart leaves the postcard in.
        assertEquals(2L, number("SELECT state FROM postcard"))
    }

    @Test
    fun `a paid cart is uploaded and opens the payment page, which leaves it unpaid`() {
        addCardToCart()
        addBillingAddress("Kovács Péter")
        open(CartFragment())
        waitFor { text(R.id.tvTotal) == "Total: 490 Ft" }

        checkOutWithFirstBillingAddress()
        // The payment page opens as an ACTION_VIEW intent on the application.
        waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val page = shadowOf(app).nextStartedActivity.data.toString()
        val order = backend.orders.values.single()
        // The page URL is the API base URL with /rest/ swapped for /pay/ and the order's cartId
        // appended.
        assertEquals(backend.baseUrl.replace("/rest/", "/pay/") + order.cartId, page)
        waitFor { activity.top is BillingListFragment }
        assertTrue(URL(page).readText().contains("example.senderapp://paymentdone?transactionid=${order.cartId}"))
        // Only opening the page leaves the order in INIT.
        assertEquals("INIT", order.status)
    }

    /**
     * Adds an order to the backend and a matching INIT transaction row locally. The id must parse
     * as an Int: "2001" gives reference SND-2001 and amount 500000 + 2001 = 502001. The date is
     * stored as LocalDateTime's ISO text.
     */
    private fun pendingOrder(id: String, status: String, date: LocalDateTime = LocalDateTime.now()) {
        backend.orders[id] = Backend.Order(id, "SND-$id", 500000 + id.toInt(), status)
        sql("INSERT INTO cartitemtransaction(transactionId, status, date) VALUES ('$id', 'INIT', '$date')")
    }

    /**
     * The link the payment page returns to, marked BROWSABLE as a browser would send it.
     */
    private fun paymentDone(id: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("example.senderapp://paymentdone?transactionid=$id"))
            .addCategory(Intent.CATEGORY_BROWSABLE)

    @Test
    fun `an unpaid order's completion stays in progress, then times out`() {
        pendingOrder("2001", "INIT")
        // Delivers the return link to the running activity, which opens the completion screen.
        controller.newIntent(paymentDone("2001"))
        waitFor { activity.top is CompletionFragment && text(R.id.tvMessage) == "The order is not paid." }
        assertEquals("Payment in progress", text(R.id.tvTitle))

        // Up to 45 s of polling, each poll also advancing the looper clock, until the unpaid wait
        // gives up with the later-notice message.
        waitFor(45_000) { text(R.id.tvMessage) == "The payment is not finished yet. We will notify you when it is." }
        view<View>(R.id.btnDone).performClick()
        waitFor { activity.top is hu.valnerio.sender.home.HomeFragment }
    }

    @Test
    fun `a cancelled payment shows the failure, whose Done leads to the cart`() {
        pendingOrder("2002", "CANCELLED")
        controller.newIntent(paymentDone("2002"))
        // A CANCELLED backend status turns into Payment failed, and its Done leads to the cart
        // rather than Home.
        waitFor { activity.top is CompletionFragment && text(R.id.tvTitle) == "Payment failed" }
        assertEquals("The payment was cancelled: The order is not paid.", text(R.id.tvMessage))
        view<View>(R.id.btnDone).performClick()
        waitFor { activity.top is CartFragment }
    }

    /**
     * Starts the service with a 60 s TIMEOUT and 1 s INTERVAL extra, through startCommand with
     * flags 0 and start id 1, and records it for tearDown.
     */
    private fun startService() = Robolectric.buildService(
        TransactionMonitoringService::class.java,
        Intent().putExtra("TIMEOUT", 60_000).putExtra("INTERVAL", 1_000)
    ).create().startCommand(0, 1).also { services += it }.get()

    @Test
    fun `the monitoring service finishes a paid order, clearing the cart and billing data`() {
        addCardToCart()
        // A billing id is set in advance so its clearing can be seen.
        PreferenceStore(app).billingAddressId = 5
        pendingOrder("2003", "FINISHED")
        // Links the cart item to the transaction, so finishing that order clears this cart.
        sql("UPDATE cartitem SET transactionId = '2003'")

        val service = startService()
        // The service runs in the foreground, with its notification on the PAYMENT_SERVICE
        // channel.
        assertEquals("PAYMENT_SERVICE", shadowOf(service).lastForegroundNotification.channelId)
        waitFor { number("SELECT COUNT(*) FROM cartitem") == 0L }
        assertEquals(0L, number("SELECT COUNT(*) FROM cartitemtransaction"))
        assertEquals(2L, number("SELECT state FROM postcard"))
        // Finishing the order removes the cart items and transaction rows, sets the postcard to
        // state 2 and forgets the billing address.
        assertNull(PreferenceStore(app).billingAddressId)
    }

    @Test
    fun `the monitoring service drops a stale unfinished order`() {
        // The 2004 transaction is 13 hours old and 2005 is new, so only 2004 counts as stale and
        // is removed, while 2005 stays.
        pendingOrder("2004", "INIT", LocalDateTime.now().minusHours(13))
        pendingOrder("2005", "INIT")
        startService()
        waitFor { number("SELECT COUNT(*) FROM cartitemtransaction WHERE transactionId = '2004'") == 0L }
        assertEquals(1L, number("SELECT COUNT(*) FROM cartitemtransaction WHERE transactionId = '2005'"))
    }
}
