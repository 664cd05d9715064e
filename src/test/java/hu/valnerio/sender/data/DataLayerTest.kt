/*
 * Tests the Room-backed data layer under Robolectric by building SenderRepository directly over
 * the DAO of the app's database and checking what it returns. Each test runs its database work
 * through io, which blocks on Dispatchers.IO. The tests cover four areas: the rows seeded on a
 * fresh install, an upgrade from a hand-written version-1 schema, and the rules linking card
 * backs, recipients and cart items. They also cover card configuration with frame rebuilding, and
 * how changing a frame's photo affects its saved image edits.
 */
package hu.valnerio.sender.data

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import hu.valnerio.sender.RoomInitializer
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.di.AppResourceProvider
import hu.valnerio.sender.di.DaggerSenderComponent
import hu.valnerio.sender.domain.CountryType
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.factory.CardImageRepository
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.LocalDataRepository
import hu.valnerio.sender.injection.context.ImageSizeReader
import hu.valnerio.sender.injection.context.PostcardStorage
import hu.valnerio.sender.injection.context.TermsExporter
import hu.valnerio.sender.injection.resources.DeviceInfo
import hu.valnerio.sender.injection.resources.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * A getter, so each read returns the application Robolectric set up for the current test
     * rather than one captured earlier.
     */
    private val app get() = TestSupport.app

    // Room refuses the main thread, as the screens' IO context does.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The repository over the DAO of the graph that SenderApplication built at start. */
    private fun repository() =
        SenderRepository(RoomInitializer(app).postcardDao, DeviceInfo(app), TermsExporter(app))

    @Test
    fun `a fresh install seeds every table the screens read, once`() = io {
        val repo = repository()
        // The flag must already be set once the repository exists, before any seeding call in this
        // test.
        assertTrue(PreferenceStore(app).isDbInited)
        // Exactly one size is listed, compared as a width-then-height pair.
        assertEquals(listOf(1819 to 1370), repo.listSizes().map { it.width to it.height })
        assertEquals(4, repo.listBackgroundColors().size)
        val dao = RoomInitializer(app).postcardDao
        // Each layout name maps to the number of frames the DAO returns for its id, for example
        // quadrupleLayout to 4; the !! on the id needs every seeded layout to have one.
        assertEquals(
            mapOf("singleLayout" to 1, "portraitDoubleLayout" to 2, "portraitTripleLayout" to 3,
                "landscapeDoubleLayout" to 2, "quadrupleLayout" to 4, "portraitSplitLayout" to 3),
            repo.listLayouts().associate { it.name to dao.getLayoutFrames(it.id!!).size })
        val occasionCards = repo.listOccasionCards()
        assertEquals(35, occasionCards.size)
        // Every occasion card must come with exactly one frame.
        assertTrue(occasionCards.all { repo.listOccasionFrames(it.id!!).size == 1 })
        val countries = repo.listCountries().associateBy { it.code }
        // getValue throws when a code is missing, so an absent country fails here rather than as a
        // null type.
        assertEquals(CountryType.DOMESTIC, countries.getValue("HU").type)
        assertEquals(CountryType.INTERNATIONAL, countries.getValue("GB").type)

        // A user row is written before init runs again, so the count below shows that a second
        // init neither seeds twice nor clears recipients.
        repo.saveRecipient(Recipient(null, countries.getValue("HU").id!!, "Anna", "1011", "Budapest", "Fő u. 1"))
        RoomInitializer(app).init()
        assertEquals(1, repo.listRecipients().size)
    }

    @Test
    fun `a version-1 database is upgraded through all migrations and opened by Room`() {
        // Room's connection is closed first so the file can be deleted and rewritten with plain
        // SQLite underneath it.
        io { RoomInitializer(app).senderDatabase.close() }
        app.deleteDatabase("sender-db")
        // The version-1 schema is written without Room, and db.version sets SQLite's user_version
        // to 1, which Room reads to choose the migrations to run from there.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("sender-db"), null).use { db ->
            VERSION_1.forEach(db::execSQL)
            db.version = 1
        }
        // A new component replaces the injector, so later lookups come from a fresh graph rather
        // than the one whose database was just closed.
        app.injector = DaggerSenderComponent.builder().module(AppResourceProvider(app)).build()
        io {
            val repo = repository()
            // Only one of the two version-1 layout rows is listed, and with a name, although the
            // version-1 layout table had no name column.
            assertEquals(listOf("singleLayout"), repo.listLayouts().map { it.name })
            // The version-1 country and occasion tables were empty, so these rows must come from
            // the migrations.
            assertEquals(35, repo.listOccasionCards().size)
            assertTrue(repo.listCountries().any { it.code == "GB" })
            // Of the two billing addresses written at version 1, only the first is expected after
            // the upgrade.
            assertEquals(listOf("Kiss Anna"), repo.listBillingAddresses().map { it.name })
            // The version-1 cart item had no transaction column; after migration it reads back as
            // null.
            assertEquals(listOf(null), repo.listCartItems().map { it.transactionId })
            // Recording transaction t1 must then show on the one existing cart item, as the next
            // assertion checks.
            RoomInitializer(app).senderDatabase.transactionDao().recordTransaction("t1",
                hu.valnerio.sender.data.db.entity.TransactionStatus.INIT, java.time.LocalDateTime.now())
            assertEquals(listOf("t1"), repo.listCartItems().map { it.transactionId })
        }
    }

    @Test
    fun `card backs, recipients, cart count and discounts follow the repository rules`() = io {
        val repo = repository()
        // Both helpers wrap the same repository, so writes through one are seen by reads through
        // the other.
        val local = LocalDataRepository(repo)
        val cart = CartUseCase(repo, PostcardStorage(app), ImageSizeReader(app))
        val card = repo.createDraft()
        // Called twice, but the list below holds one empty back plus the added one, so the second
        // call adds nothing.
        local.ensureCardBack(card)
        local.ensureCardBack(card)
        local.addCardBack(card, "Hello")
        val backs = local.getCardBacks(card)
        // Backs come back in creation order: the empty one first, then the one with the message.
        assertEquals(listOf(null, "Hello"), backs.map { it.message })
        val hu = repo.listCountries().first { it.code == "HU" }
        val recipient = local.addRecipient(Recipient(null, hu.id!!, "Anna", "1011", "Budapest", "Fő u. 1"))
        // Only the first back gets a recipient; the second keeps none.
        local.setCardBackRecipient(backs[0].id!!, recipient)

        // Two checkouts of a card with two backs give two cart items, one per back, not four; the
        // card itself counts once as InCart.
        cart.checkoutCard(card)
        cart.checkoutCard(card)
        assertEquals(2, repo.countCartItems())
        assertEquals(1, cart.countByState(PostcardState.InCart))
        val first = repo.findCartItem(backs[0].id)!!
        // getRecipient and getPostcardByCartItem both take the cart item's id, not the back's.
        assertEquals(recipient, repo.getRecipient(first.id!!)?.id)
        assertEquals(card, repo.getPostcardByCartItem(first.id!!)?.id)

        // All items get 10, then only the first is raised to 25; the listed order [25, 10] follows
        // the back order.
        repo.updateAllDiscounts(10)
        repo.updateCartItemDiscount(first.id!!, 25)
        assertEquals(listOf(25, 10), repo.listCartItems().map { it.discountPercentage })

        // Deleting the second back removes its cart item but leaves the card in the cart through
        // the first.
        local.deleteCardBack(backs[1].id!!)
        assertEquals(1, repo.countCartItems())
        assertEquals(1, cart.countByState(PostcardState.InCart))
        // Removing the recipient also takes away the remaining cart item.
        local.removeRecipient(recipient)
        assertEquals(0, repo.countCartItems())
        // After this call exactly one back exists, which single() requires; deleting it takes the
        // card out of InCart.
        local.ensureCardBack(card)
        local.deleteCardBack(local.getCardBacks(card).single().id!!)
        assertEquals(0, cart.countByState(PostcardState.InCart))
    }

    @Test
    fun `card config sets layout, colour and size and rebuilds the images`() = io {
        val repo = repository()
        val config = CardInteractor(repo, PostcardStorage(app))
        val images = CardImageRepository(repo, PostcardStorage(app), ImageSizeReader(app))
        val card = repo.createDraft()
        // A new draft starts on layout 1.
        assertEquals(1L, config.getCardConfig(card).layoutId)
        config.createFramesIfMissing(card)
        assertEquals(1, images.getFrames(card).size)

        // The quadruple layout is picked by its icon's name rather than by a fixed id.
        val quad = config.getLayouts().first { it.icon.toString().endsWith("layout_quad") }
        config.setLayout(card, quad.id!!)
        assertEquals(quad.id, config.getLayout(card).id)
        // Changing the layout rebuilds the frames: 4 for this layout, where layout 1 had 1.
        assertEquals(4, images.getFrames(card).size)
        config.setBackgroundColor(card, 3)
        assertEquals(3L, config.getCardConfig(card).bgColorId)

        // Read straight from the repository, the stored layout id follows the colour: colour 1
        // stores layout 0 and colour 2 stores layout 1, while layout 1 was the one chosen.
        config.setLayout(card, 1)
        config.setBackgroundColor(card, 1)
        assertEquals(0L, repo.getCardConfig(card)!!.layoutId)
        config.setBackgroundColor(card, 2)
        assertEquals(1L, repo.getCardConfig(card)!!.layoutId)
        config.setSize(card, 2)
        // Size 2 is expected to be 1819 high, the width of the one size listSizes returned.
        assertEquals(1819, config.getSize(card)!!.height)
        // Colour 2 is opaque white as an ARGB Int, hence toInt on the unsigned hex literal.
        assertEquals(0xFFFFFFFF.toInt(), config.getBackgroundColor(card)?.color)

        val occasion = repo.listOccasionCards().first { it.occasionCardName == "allo kifuto" }
        // An occasion draft gets its size and its one frame without createFramesIfMissing.
        val occasionCard = CartUseCase(repo, PostcardStorage(app), ImageSizeReader(app)).createOccasionDraft(occasion.id!!)
        assertEquals(1370, repo.getCardSize(occasionCard)!!.width)
        assertEquals(1, images.getFrames(occasionCard).size)
    }

    @Test
    fun `a new photo resets its edits, a replaced one keeps them, and a copy starts empty`() = io {
        val repo = repository()
        val card = repo.createDraft()
        // Frames must exist before any frame URI call, since they address frame index 0.
        repo.createFrames(card)
        val a = Uri.parse("file:///a.jpg")
        // Setting the same URI again keeps the brightness edit of 80.
        repo.updateFrameUri(card, 0, a)
        repo.saveImages(repo.listImages(card).map { it.copy(brightness = 80) })
        repo.updateFrameUri(card, 0, a)
        assertEquals(80, repo.listImages(card).single().brightness)
        // Replacing the photo keeps the edits even though the URI changes.
        repo.replaceFrameUri(card, 0, Uri.parse("file:///b.jpg"))
        assertEquals(80, repo.listImages(card).single().brightness)
        // Updating to a different URI resets brightness to 50.
        repo.updateFrameUri(card, 0, Uri.parse("file:///c.jpg"))
        assertEquals(50, repo.listImages(card).single().brightness)

        // A copy keeps the card config but starts with no photo in its frame.
        val copy = repo.copyPostcard(card)!!
        assertNull(repo.listImages(copy).single().imgUri)
        assertEquals(repo.getCardConfig(card)!!.layoutId, repo.getCardConfig(copy)!!.layoutId)
    }

    /**
     * SQLite accepts the foreign keys to tables created later in this list, and a plain
     * SQLiteDatabase leaves them unenforced by default, so the billing addresses may point at
     * country 1 while the country table is empty.
     */
    private companion object {
        /** The schema of version 1: every later change is left out. */
        val VERSION_1 = listOf(
            "CREATE TABLE postcard (id INTEGER PRIMARY KEY, state INTEGER NOT NULL, timestampMs INTEGER NOT NULL, imageUri TEXT)",
            "CREATE TABLE cardconfig (id INTEGER PRIMARY KEY, cardId INTEGER NOT NULL, sizeId INTEGER NOT NULL, layoutId INTEGER NOT NULL, bgColorId INTEGER NOT NULL, FOREIGN KEY(cardId) REFERENCES postcard(id) ON DELETE CASCADE, FOREIGN KEY(sizeId) REFERENCES size(id), FOREIGN KEY(layoutId) REFERENCES layout(id), FOREIGN KEY(bgColorId) REFERENCES backgroundcolor(id))",
            "CREATE TABLE size (id INTEGER PRIMARY KEY, name TEXT NOT NULL, description TEXT NOT NULL, icon TEXT NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL, occasionOnly INTEGER NOT NULL)",
            "CREATE TABLE layout (id INTEGER PRIMARY KEY, icon TEXT NOT NULL, previewImage TEXT NOT NULL, requiresBgColor INTEGER NOT NULL, isHidden INTEGER NOT NULL)",
            "CREATE TABLE frame (id INTEGER PRIMARY KEY, layoutId INTEGER NOT NULL, `index` INTEGER NOT NULL, x REAL NOT NULL, y REAL NOT NULL, width REAL NOT NULL, height REAL NOT NULL, FOREIGN KEY(layoutId) REFERENCES layout(id))",
            "CREATE INDEX index_frame_layoutId ON frame (layoutId)",
            "CREATE TABLE backgroundcolor (id INTEGER PRIMARY KEY, color INTEGER)",
            "CREATE TABLE image (id INTEGER PRIMARY KEY, cardId INTEGER NOT NULL, `index` INTEGER NOT NULL, imgUri TEXT, filterType INTEGER, filterIntensity INTEGER NOT NULL, brightness INTEGER NOT NULL, contrast INTEGER NOT NULL, saturation INTEGER NOT NULL, positionEdits BLOB, FOREIGN KEY(cardId) REFERENCES postcard(id) ON DELETE CASCADE)",
            "CREATE TABLE cardback (id INTEGER PRIMARY KEY, cardId INTEGER NOT NULL, recipientId INTEGER, message TEXT, withEnvelope INTEGER NOT NULL, FOREIGN KEY(cardId) REFERENCES postcard(id) ON DELETE CASCADE, FOREIGN KEY(recipientId) REFERENCES recipient(id) ON DELETE CASCADE)",
            "CREATE TABLE recipient (id INTEGER PRIMARY KEY, countryId INTEGER NOT NULL, name TEXT NOT NULL, zipCode TEXT NOT NULL, city TEXT NOT NULL, street TEXT NOT NULL, FOREIGN KEY(countryId) REFERENCES country(id))",
            "CREATE TABLE country (id INTEGER PRIMARY KEY, name TEXT NOT NULL)",
            "CREATE TABLE billingAddress (id INTEGER PRIMARY KEY, countryId INTEGER NOT NULL, name TEXT NOT NULL, email TEXT NOT NULL, zipCode TEXT NOT NULL, city TEXT NOT NULL, street TEXT NOT NULL, FOREIGN KEY(countryId) REFERENCES country(id))",
            "CREATE TABLE cartitem (id INTEGER PRIMARY KEY, cardBackId INTEGER NOT NULL, count INTEGER NOT NULL, discountPercentage INTEGER NOT NULL, FOREIGN KEY(cardBackId) REFERENCES cardback(id) ON DELETE CASCADE)",
            "CREATE TABLE price (itemNumber TEXT NOT NULL, price INTEGER NOT NULL, countryType INTEGER NOT NULL, description TEXT NOT NULL, discountPercentage INTEGER NOT NULL, withEnvelope INTEGER NOT NULL, PRIMARY KEY(itemNumber))",
            "CREATE TABLE occasioncardconfig (id INTEGER PRIMARY KEY, sizeId INTEGER NOT NULL, previewImage TEXT NOT NULL, templateImage TEXT NOT NULL)",
            "CREATE TABLE occasionframe (id INTEGER PRIMARY KEY, occasionCardConfigId INTEGER NOT NULL, `index` INTEGER NOT NULL, x INTEGER NOT NULL, y INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL)",
            "CREATE TABLE occasioncardjoins (id INTEGER PRIMARY KEY, cardId INTEGER NOT NULL, occasionCardConfigId INTEGER NOT NULL, FOREIGN KEY(cardId) REFERENCES postcard(id) ON DELETE CASCADE, FOREIGN KEY(occasionCardConfigId) REFERENCES occasioncardconfig(id))",
            "INSERT INTO layout VALUES (0, '', '', 0, 1), (1, 'icon', 'preview', 0, 0)",
            "INSERT INTO billingAddress VALUES (1, 1, 'Kiss Anna', 'a@b.hu', '1011', 'Budapest', 'Fő u. 1'), (2, 1, 'Minta Kft.', 'c@d.hu', '1011', 'Budapest', 'Fő u. 2')",
            "INSERT INTO postcard VALUES (1, 1, 0, NULL)",
            "INSERT INTO cardback VALUES (1, 1, NULL, 'Hi', 0)",
            "INSERT INTO cartitem VALUES (1, 1, 1, 0)",
        )
    }
}
