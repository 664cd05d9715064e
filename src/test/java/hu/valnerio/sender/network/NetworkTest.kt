/*
 * Runs the app's network-facing interactors against a local Backend that each test starts, so the
 * test can change what the server returns. setUp passes the Backend's URL to the app through the
 * "sender.api.url" system property, and tearDown stops the server and clears the property.
 * Interactors are fetched from TestSupport.graph after the property is set. Calls return wrapped
 * results such as Success, ServerError or NetworkError, or coupon results. The success helper
 * unwraps a Success and fails the test on any other kind.
 */
package hu.valnerio.sender.network

import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.BillingAddress
import hu.valnerio.sender.domain.CartUploadResult
import hu.valnerio.sender.domain.CountryType
import hu.valnerio.sender.domain.CouponFailure
import hu.valnerio.sender.domain.CouponSuccess
import hu.valnerio.sender.domain.NoPaymentResult
import hu.valnerio.sender.domain.PaymentResult
import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.domain.TransactionStatus
import hu.valnerio.sender.factory.BillingAddressInteractor
import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUploadInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.LocalDataRepository
import hu.valnerio.sender.factory.UpdateStateCurrent
import hu.valnerio.sender.factory.UpdateStateLegacy
import hu.valnerio.sender.factory.UpdateStateNone
import hu.valnerio.sender.factory.VersionCheckInteractor
import hu.valnerio.sender.network.result.NetworkError
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.ServerError
import hu.valnerio.sender.network.result.Success
import hu.valnerio.sender.network.result.makeNetworkCall
import android.provider.Settings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so every test gets a fresh Backend
     * with default versions and coupons.
     */
    private val backend = Backend()

    @Before
    fun setUp() {
        // start returns the base URL that the app's calls go to.
        System.setProperty("sender.api.url", backend.start())
        // Gives the app a fixed ANDROID_ID to read during the calls.
        Settings.Secure.putString(TestSupport.app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    @After
    fun tearDown() {
        backend.stop()
        // Clearing the property stops later tests from building calls against this stopped server.
        System.clearProperty("sender.api.url")
    }

    /**
     * The cast fails the test with a ClassCastException when the result is not a Success; because
     * of erasure, a wrong T only shows where the value is used.
     */
    private fun <T : Any> Any.success(): T = @Suppress("UNCHECKED_CAST") (this as Success<T>).result

    @Test
    fun versionCheckFollowsTheServersVersions() = runBlocking {
        val versionCheck = TestSupport.graph<VersionCheckInteractor>()
        // With the default versions, the installed version is both the latest and above the
        // required one, so no update is due.
        assertTrue(versionCheck.checkForUpdate().success<Any>() is UpdateStateNone)
        backend.latestVersion = "2.1.0"
        assertEquals("A new version of the app is available (2.1.0).",
            versionCheck.checkForUpdate().success<UpdateStateCurrent>().message)
        // A required version equal to the installed one is still not legacy: only an installed
        // version below it is.
        backend.requiredVersion = "2.0.24"
        assertTrue(versionCheck.checkForUpdate().success<Any>() is UpdateStateCurrent)
        backend.requiredVersion = "2.0.25"
        // 2.0.25 is above the installed 2.0.24, so the result switches to legacy and the message
        // names the required version.
        assertEquals("Versions before 2.0.25 can no longer be used, please update.",
            versionCheck.checkForUpdate().success<UpdateStateLegacy>().message)
    }

    @Test
    fun pricesAndCoupons() = runBlocking(Dispatchers.IO) {
        val cart = TestSupport.graph<CartInteractor>()
        // A coupon added to the Backend comes back with the same two values in CouponSuccess
        // below.
        backend.coupons["OTVEN"] = Backend.Coupon(50, 2)
        // updatePrices stores the server's prices, which the repository reads back in the next
        // lines.
        assertTrue(cart.updatePrices() is Success)
        val repository = TestSupport.graph<SenderRepository>()
        assertEquals(490, repository.getPrice(CountryType.DOMESTIC, false, 0)!!.price)
        assertEquals("KL-EU-B-20", repository.getPrice(CountryType.EU, true, 20)!!.itemNumber)
        assertEquals(595, repository.getPrice(CountryType.INTERNATIONAL, true, 50)!!.price)

        // TAVASZ10 is a coupon the Backend serves without setup, returned with -1 as its second
        // value.
        assertEquals(CouponSuccess(10, -1), cart.checkCouponCode("TAVASZ10"))
        assertEquals(CouponSuccess(50, 2), cart.checkCouponCode("OTVEN"))
        // An unknown code yields a failure that carries the server's message.
        assertEquals(CouponFailure("Érvénytelen kuponkód: NINCS"), cart.checkCouponCode("NINCS"))
    }

    @Test
    fun cartUploadWithProgressAndPaymentStatus() = runBlocking(Dispatchers.IO) {
        val addresses = TestSupport.graph<LocalDataRepository>()
        val repository = TestSupport.graph<SenderRepository>()
        val hungary = addresses.getCountries().first { it.code == "HU" }.id!!
        val cardId = repository.createDraft()
        // Writes a 50,000-byte image at cards/<id>.jpg under filesDir, as the card picture for the
        // upload.
        File(TestSupport.app.filesDir, "cards").apply { mkdirs() }.resolve("$cardId.jpg").writeBytes(ByteArray(50_000))
        addresses.addCardBack(cardId, "Boldog születésnapot!")
        val cardBack = addresses.getCardBacks(cardId).first().id!!
        addresses.setCardBackRecipient(cardBack, addresses.addRecipient(Recipient(null, hungary, "Kiss Anna", "1011", "Budapest", "Fő utca 1.")))
        // The steps up to updatePrices build a full order: a draft with a card back and a
        // recipient, checked out, with a billing address selected and prices loaded.
        TestSupport.graph<CartUseCase>().checkoutCard(cardId)
        val billing = TestSupport.graph<BillingAddressInteractor>()
        billing.selectBillingAddress(billing.saveBillingAddress(
            BillingAddress(null, hungary, "Nagy Péter", "peter@example.com", "1011", "Budapest", "Fő utca 2.")))
        val cart = TestSupport.graph<CartInteractor>()
        cart.updatePrices()
        val upload = TestSupport.graph<CartUploadInteractor>()

        val progress = mutableListOf<Int>()
        // Each progress value is collected, so the test can check that the last one reached 100.
        val paid = upload.uploadCart { progress += it }.success<CartUploadResult>()
        // An error code of 1 goes with a payment URL: the order still has to be paid.
        assertEquals(1, paid.errorCode)
        assertEquals(100, progress.last())
        // The payment URL is the API base with /rest/ replaced by /pay/, followed by the
        // transaction id.
        assertEquals(backend.baseUrl.replace("/rest/", "/pay/") + paid.transactionId, paid.paymentUrl)
        assertEquals(TransactionStatus.INIT,
            billing.fetchOrderStatus(paid.transactionId!!).success<PaymentResult>().status)

        // A 100 percent coupon makes the next upload free.
        cart.applyCoupon("INGYEN", -1, 100)
        val free = upload.uploadCart {}.success<CartUploadResult>()
        // A free order has an error code of 0 and no payment URL, and its status is already
        // FINISHED.
        assertEquals(0, free.errorCode)
        assertNull(free.paymentUrl)
        assertEquals(PaymentResult(TransactionStatus.FINISHED, "A rendelés ki van fizetve.", "The order is paid.", 0),
            billing.fetchOrderStatus(free.transactionId!!).success())
        // An unknown transaction id gives NoPaymentResult, not an error.
        assertEquals(NoPaymentResult, billing.fetchOrderStatus("404").success())
    }

    @Test
    fun serverErrorAndUnreachableServerGiveErrorResults() = runBlocking(Dispatchers.IO) {
        // The property is changed before the interactor is fetched, so its calls go to a path that
        // the Backend does not serve.
        System.setProperty("sender.api.url", backend.baseUrl.replace("/rest/", "/missing/"))
        val versionCheck = TestSupport.graph<VersionCheckInteractor>()
        assertTrue(versionCheck.checkForUpdate() is ServerError)
        // The wrapped call returns PresentationError for this failure, not the raw server error.
        assertEquals(PresentationError, makeNetworkCall { TestSupport.graph<CartInteractor>().updatePrices() })
        backend.stop()
        // Once the server is stopped, the same call fails at the network level instead.
        assertTrue(versionCheck.checkForUpdate() is NetworkError)
        // With no server reply, the coupon failure carries no message.
        assertEquals(CouponFailure(null), TestSupport.graph<CartInteractor>().checkCouponCode("TAVASZ10"))
    }
}
