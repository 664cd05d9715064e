/*
 * Drives the card editing flow end to end under Robolectric: each test starts on Home and walks
 * through config, photo picker, editor, preview and card backs by clicking real views. It then
 * checks both the screens and the rows the app writes to its database. The helpers build on each
 * other: row and tab wait until views exist, fillPicker registers an in-memory media store, writes
 * JPEG files and fills both slots, done confirms the picker, and openEditor chains these until
 * both editor frames are placed. Pixel checks draw views or decode the saved card and compare
 * colours loosely, because JPEG compression shifts them. The only state shared between helpers is
 * activity, which start sets before every test.
 */
package hu.valnerio.sender.editing

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import hu.posta.kepeslap.R
import hu.valnerio.sender.TestSupport
import hu.valnerio.sender.TestSupport.top
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.database.OccasionFragment
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.editor.EditorFragment
import hu.valnerio.sender.editor.EditorViewModel
import hu.valnerio.sender.editor2.FilterType
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.main.MainActivity
import hu.valnerio.sender.photoeditor.view.PhotoEditorImageView
import hu.valnerio.sender.photoeditor.view.PhotoEditorLayout
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

/**
 * Native graphics mode makes view drawing and bitmap compress and decode produce real pixels,
 * which drawn, near and dominant depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditingTest {

    /**
     * Set anew by start before each test; every view lookup goes through its topmost fragment, so
     * an id only resolves on the screen currently shown.
     */
    private lateinit var activity: MainActivity

    /** The device's media store as the gallery page reads it: image rows with a path, bucket and date. */
    class MediaRows : ContentProvider() {
        /**
         * Built lazily on the first query or insert as an in-memory database (create with a null
         * factory), so its rows live only as long as this provider instance. The columns match the
         * MediaStore image columns that the tests insert.
         */
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, datetaken INTEGER)")
            }
        }
        override fun onCreate() = true
        /**
         * The Uri is ignored: every request reads the single images table, and projection,
         * selection, arguments and sort are passed straight through, so the gallery's own
         * filtering and ordering run in SQL.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("images", projection, selection, args, null, null, sort)
        /**
         * Returns the requested Uri with the new row id appended, as a real provider would, so the
         * caller gets a per-row Uri.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        /**
         * Every Uri reports JPEG, including rows whose files are named .gif or .png.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Updates and deletes change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Runs before every test, so each one starts from a fresh launch.
     */
    @Before
    fun start() {
        // Marking first start as done makes the launch open on Home instead of onboarding or
        // terms, which FirstStartTest shows happening otherwise.
        TestSupport.pastFirstStart()
        activity = TestSupport.launch().get()
        // Waiting for occasioncardconfig rows as well as Home means the occasion templates are
        // seeded before any test reads them.
        TestSupport.waitUntil { activity.top is HomeFragment && query("SELECT COUNT(*) FROM occasioncardconfig") > 0 }
    }

    private fun <T> db(block: (SQLiteDatabase) -> T) = TestSupport.db(block)

    private fun query(sql: String) = TestSupport.query(sql)

    /**
     * Returns the first column of the first row as text; a SQL NULL in that cell comes back as
     * null, and callers add !! where a value must exist.
     */
    private fun queryText(sql: String): String? = db { d -> d.rawQuery(sql, null).use { it.moveToFirst(); it.getString(0) } }

    /**
     * The !! fails if no fragment is on top, and findViewById fails the cast at the call site if
     * the id is not on that fragment's screen.
     */
    private fun view(id: Int): View = activity.top!!.requireView().findViewById(id)

    /** The row at [position] of a list, laid out first so that it is there to click. */
    private fun row(listId: Int, position: Int): View {
        val list = view(listId) as RecyclerView
        // The adapter must hold at least position + 1 items before scrolling makes sense, e.g.
        // itemCount 3 for position 2.
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        // Scrolling only requests a layout; the holder exists once a layout pass has bound that
        // row.
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The tab is selected and the main looper settled for 100 ms, so the tab's content has
     * switched before the next lookup.
     */
    private fun tab(id: Int, position: Int) {
        (view(id) as TabLayout).getTabAt(position)!!.select()
        TestSupport.settle(100)
    }

    /** A photo of the given size and colour, written as a JPEG file. */
    private fun photo(name: String, width: Int, height: Int, color: Int): File =
        File(TestSupport.app.getExternalFilesDir(null), name).apply {
            // Names such as "Camera/red.jpg" need their folder created first.
            parentFile!!.mkdirs()
            // The file is always JPEG at quality 90, whatever its name's extension; decoding
            // shifts the solid colour slightly, which near and dominant tolerate.
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

    /**
     * The newest postcard id; called right after a flow creates a card, so later queries are
     * scoped to that card's rows.
     */
    private fun card() = query("SELECT MAX(id) FROM postcard")

    /** Picks a layout and waits until the screen shows it chosen, its saves done. */
    private fun selectLayout(position: Int) {
        // The click goes to the layout icon inside the row, not to the row itself.
        row(R.id.MAIN_LIST_LAYOUT, position).findViewById<View>(R.id.layoutIcon).performClick()
        // The row is fetched again on every check rather than kept, so a rebind of the list after
        // the click is followed instead of a stale view.
        TestSupport.waitUntil { row(R.id.MAIN_LIST_LAYOUT, position).findViewById<View>(R.id.layoutSelectionOutline).visibility == View.VISIBLE }
    }

    /** Home -> custom card -> two-photo layout -> photo picker. */
    private fun customCardInPicker() {
        view(R.id.btnCustom).performClick()
        TestSupport.waitUntil { activity.top is ConfigFragment }
        // Tab 1 holds the layout list, which customCardTakesSizeLayoutAndColour confirms by
        // checking MAIN_LIST_LAYOUT is visible after selecting it.
        tab(R.id.TABS, 1)
        selectLayout(1)
        view(R.id.TO_PHOTO_SELECTION).performClick()
        // "0/2" means the chosen layout has two photo slots, none filled yet.
        TestSupport.waitUntil { activity.top is PhotoPickerFragment && status() == "0/2" }
    }

    /**
     * The selection counter reads as filled slots over slots, e.g. "1/2" after one pick.
     */
    private fun status() = (view(R.id.tvSelectionStatus) as TextView).text.toString()

    /** Fills the picker's two slots, from the gallery and from a document, and confirms. */
    private fun fillPicker() {
        // Registering MediaRows under the MediaStore authority sends content resolver calls on
        // MediaStore Uris to this in-memory table; it must happen before the insert below and
        // before the picker queries.
        Robolectric.buildContentProvider(MediaRows::class.java).create(MediaStore.AUTHORITY)
        // With the read permission granted, the gallery page lists folders;
        // galleryWithoutPermissionOffersTheSettings covers the denied case.
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // One gallery row: a red 900 by 600 landscape photo in the Camera bucket.
        TestSupport.app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DATA, photo("Camera/red.jpg", 900, 600, Color.RED).path)
            put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.Images.ImageColumns.DATE_TAKEN, 1L)
        })
        customCardInPicker()

        // The only folder, then its only photo, fills the first slot.
        row(R.id.rvLocalFolders, 0).performClick()
        row(R.id.rvLocalPhotos, 0).performClick()
        TestSupport.waitUntil { status() == "1/2" }

        // The document page fills the second slot with a blue 600 by 900 portrait photo, so slot 0
        // is red and slot 1 is blue.
        pickDocument(photo("Download/blue.jpg", 600, 900, Color.BLUE))
        TestSupport.waitUntil { status() == "2/2" }
    }

    /** The picker's document page: the system's picker is asked for a document and hands back [file]. */
    private fun pickDocument(file: File) {
        (view(R.id.photoPickerPager) as ViewPager).currentItem = 2
        view(R.id.pickPhotoButton).performClick()
        // Takes the recorded activity-for-result request, which must be the open-document intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Delivers RESULT_OK with the file's Uri to the same request, as if the user had chosen
        // that file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun done() {
        val toolbar = view(R.id.toolbar) as Toolbar
        // Shown once every slot's photo is ready.
        TestSupport.waitUntil { toolbar.menu.findItem(R.id.action_done).isVisible }
        // Invokes the Done item as a menu click would.
        toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        // Both photos are smaller than their frames: the resolution warning is confirmed.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
    }

    private fun editor() = view(R.id.editorLayout) as PhotoEditorLayout

    /**
     * Shared start for the editor tests: slot 0 holds the red gallery photo and slot 1 the blue
     * document.
     */
    private fun openEditor() {
        fillPicker()
        done()
        TestSupport.waitUntil { activity.top is EditorFragment }
        // A frame counts as placed once its state has bitmapBounds; both must be placed before
        // tests drag or read them.
        TestSupport.waitUntil { editor().visibility == View.VISIBLE && (0..1).all { editor().getStateAt(it)?.bitmapBounds != null } }
    }

    /** The colour that a view draws at a point, given as fractions of its size. */
    private fun drawn(v: View, x: Float, y: Float) = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        .also { v.draw(Canvas(it)) }.getPixel((v.width * x).toInt(), (v.height * y).toInt())

    /**
     * Compares the red, green and blue channels (shifts 16, 8 and 0) and ignores alpha; each must
     * differ by less than 24. A red of 200 against 180 passes (20), against 176 fails (24).
     */
    private fun near(expected: Int, pixel: Int) =
        listOf(16, 8, 0).all { abs((expected shr it and 0xFF) - (pixel shr it and 0xFF)) < 24 }

    @Test
    fun occasionTemplateShowsThePhotoInsideItsBorder() {
        // Both have their border all around the frame; a portrait card is saved turned, a corner stays a corner.
        val borders = listOf(3 to "valentin", 2 to "farsang-3").map { (position, name) ->
            view(R.id.btnOccasion).performClick()
            // Each pass of the loop starts from Home, which the popTo at its end restores.
            TestSupport.waitUntil { activity.top is OccasionFragment }
            // The occasion list is complete at 22 cards.
            TestSupport.waitUntil { (view(R.id.rvCards) as RecyclerView).adapter!!.itemCount == 22 }
            // Continue stays disabled until a card is picked.
            assertFalse(view(R.id.btnContinue).isEnabled)

            row(R.id.rvCards, position).performClick()
            TestSupport.waitUntil { view(R.id.btnContinue).isEnabled }
            assertEquals(View.VISIBLE, row(R.id.rvCards, position).findViewById<View>(R.id.selectionOutline).visibility)
            view(R.id.btnContinue).performClick()

            TestSupport.waitUntil { activity.top is PhotoPickerFragment }
            // Picking a template and continuing has created the postcard read here.
            val card = card()
            // The join table links the new card to the template it was created from.
            val template = query("SELECT occasionCardConfigId FROM occasioncardjoins WHERE cardId = $card")
            // Confirms that the clicked position maps to the expected template name.
            assertEquals(name, queryText("SELECT occasionCardName FROM occasioncardconfig WHERE id = $template"))
            // An occasion template offers one photo slot.
            TestSupport.waitUntil { status() == "0/1" }
            pickDocument(photo("Download/green.jpg", 300, 200, Color.GREEN))
            TestSupport.waitUntil { status() == "1/1" }
            done()

            // The template image is opened through its stored Uri and sampled 1% in from the
            // top-left corner, e.g. pixel (10, 7) on a 1000 by 700 image, which lies on the
            // border.
            val border = TestSupport.app.contentResolver.openInputStream(Uri.parse(queryText("SELECT templateImage FROM occasioncardconfig WHERE id = $template")))!!
                .use { BitmapFactory.decodeStream(it) }.let { it.getPixel(it.width / 100, it.height / 100) }
            TestSupport.waitUntil { activity.top is EditorFragment && editor().getStateAt(0)?.bitmapBounds != null }
            TestSupport.waitUntil {
                val canvas = view(R.id.myCanvas)
                // The canvas is redrawn on every check: its centre must show the green photo and
                // its corner the template's border colour.
                dominant(drawn(canvas, 0.5f, 0.5f)) == Color.GREEN && near(border, drawn(canvas, 0.01f, 0.01f))
            }
            // Next renders and saves the card, so a longer wait is allowed before the card backs
            // screen opens.
            view(R.id.nextButton).performClick()
            TestSupport.waitUntil(20_000) { activity.top is CardBacksFragment }
            val saved = savedCard(card)
            // The saved card is checked the same way as the canvas, centre green and corner near
            // the border colour.
            assertEquals(Color.GREEN, dominant(saved.getPixel(saved.width / 2, saved.height / 2)))
            assertTrue(near(border, saved.getPixel(saved.width / 100, saved.height / 100)))
            // Returning to Home lets the next loop pass click the occasion button again.
            activity.navHost.popTo(HomeFragment::class)
            // The border colour is this loop pass's result.
            border
        }
        // The two templates must have different border colours, so the corner checks tell them
        // apart.
        assertNotEquals(borders[0], borders[1])
    }

    @Test
    fun customCardTakesSizeLayoutAndColour() {
        view(R.id.btnCustom).performClick()
        TestSupport.waitUntil { activity.top is ConfigFragment }
        // Opening config has already created the card that the cardconfig queries follow.
        val card = card()

        // Size row 0 is kept for the rest of the test, as the sizeId check below confirms.
        row(R.id.MAIN_LIST_SIZE, 0).performClick()
        tab(R.id.TABS, 1)
        assertEquals(View.VISIBLE, view(R.id.MAIN_LIST_LAYOUT).visibility)
        // Each of the six layouts shows an icon of its own, and the preview follows the chosen one.
        val icons = (0 until 6).map { position ->
            val icon = row(R.id.MAIN_LIST_LAYOUT, position).findViewById<ImageView>(R.id.layoutIcon)
            // Each icon is drawn only once its drawable has loaded; the sampled colour is the
            // centre of the icon.
            TestSupport.waitUntil { icon.drawable != null }
            drawn(icon, 0.5f, 0.5f)
        }
        // Six distinct centre colours show that no two layouts share an icon.
        assertEquals(6, icons.toSet().size)
        // The preview is re-read on every call, so the wait below sees it change.
        val preview = { drawn(view(R.id.FRONT_IMAGE), 0.5f, 0.5f) }
        TestSupport.waitUntil { (view(R.id.FRONT_IMAGE) as ImageView).drawable != null }
        val simplePreview = preview()
        selectLayout(1)
        // The preview only counts as updated once its centre colour differs from the one-photo
        // preview.
        TestSupport.waitUntil { preview() != simplePreview }
        // Layout position 1 is stored as layoutId 2.
        assertEquals(2L, query("SELECT layoutId FROM cardconfig WHERE cardId = $card"))
        // "No colour" was chosen; the new layout does not offer it, so the first colour is taken.
        assertEquals(2L, query("SELECT bgColorId FROM cardconfig WHERE cardId = $card"))

        // Tab 2 holds the background colour list.
        tab(R.id.TABS, 2)
        // The two-photo layout needs a colour, so "none" is not offered: grey is the second option.
        TestSupport.waitUntil { (view(R.id.MAIN_LIST_FRAME) as RecyclerView).adapter!!.itemCount == 3 }
        // Row 1 of the three-row list is stored as bgColorId 3.
        row(R.id.MAIN_LIST_FRAME, 1).findViewById<View>(R.id.bgColorButton).performClick()
        TestSupport.waitUntil { query("SELECT bgColorId FROM cardconfig WHERE cardId = $card") == 3L }
        // The chosen colour also shows as the front frame's background.
        TestSupport.waitUntil { (view(R.id.FRONT_FRAME).background as? ColorDrawable)?.color == 0xFF969696.toInt() }
        // Changing layout and colour left the size chosen at the start untouched.
        assertEquals(1L, query("SELECT sizeId FROM cardconfig WHERE cardId = $card"))

        // Back on the one-photo layout "no colour" returns to the list, and grey stays chosen. The
        // colour tab, opened while the layout is saved, stays open.
        tab(R.id.TABS, 1)
        // Going back to layout row 0 stores layoutId 1.
        row(R.id.MAIN_LIST_LAYOUT, 0).findViewById<View>(R.id.layoutIcon).performClick()
        TestSupport.waitUntil { query("SELECT layoutId FROM cardconfig WHERE cardId = $card") == 1L }
        (view(R.id.TABS) as TabLayout).getTabAt(2)!!.select()
        // The list grows from three rows to four when "no colour" is offered again.
        TestSupport.waitUntil { (view(R.id.MAIN_LIST_FRAME) as RecyclerView).adapter!!.itemCount == 4 }
        assertEquals(2, (view(R.id.TABS) as TabLayout).selectedTabPosition)
        // With "no colour" back at the top, grey moves from row 1 to row 2 and keeps its selection
        // outline.
        assertEquals(View.VISIBLE, row(R.id.MAIN_LIST_FRAME, 2).findViewById<View>(R.id.bgColorSelectionOutline).visibility)
        assertEquals(3L, query("SELECT bgColorId FROM cardconfig WHERE cardId = $card"))

        view(R.id.TO_PHOTO_SELECTION).performClick()
        TestSupport.waitUntil { activity.top is PhotoPickerFragment }
        // The one-photo layout leaves one image row for the card.
        assertEquals(1L, query("SELECT COUNT(*) FROM image WHERE cardId = $card"))
        TestSupport.waitUntil { status() == "0/1" }
    }

    @Test
    fun pickerFillsSlotsFromGalleryAndDocument() {
        // fillPicker leaves the red gallery photo in slot 0 and the blue document in slot 1.
        fillPicker()
        val card = card()
        done()
        TestSupport.waitUntil { activity.top is EditorFragment && editor().visibility == View.VISIBLE }
        // The picked photos are copied into the app's own storage.
        val uris = (0..1).map { queryText("SELECT imgUri FROM image WHERE cardId = $card AND `index` = $it")!! }
        // Each stored Uri must point to an existing file and begin with the file Uri of the app's
        // files directory. The Uri itself is the assertion message, so a failure names it.
        uris.forEach { assertTrue(it, File(Uri.parse(it).path!!).exists() && it.startsWith(Uri.fromFile(TestSupport.app.filesDir).toString())) }
    }

    /**
     * Returns the first PhotoEditorImageView child with that index, and throws if no child has it.
     */
    private fun frame(index: Int) =
        (0 until editor().childCount).map { editor().getChildAt(it) }.filterIsInstance<PhotoEditorImageView>().first { it.index == index }

    private fun drag(v: View, dx: Float) {
        // The same down time is shared by all four events, which the touch handling needs to treat
        // them as one gesture.
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height / 2f
        // Moves from the view's centre in two steps, e.g. with dx -60 the x values run centre,
        // centre - 30, centre - 60; with dx 0 the gesture is a tap in place. The events are 20 ms
        // apart.
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx / 2, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx)
            .forEachIndexed { i, (action, ex) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, ex, y, 0)) }
        // Settles so the editor has handled the gesture before the caller reads its state.
        TestSupport.settle(100)
    }

    /**
     * The postcard's imageUri is read as a file path and decoded afresh on each call.
     */
    private fun savedCard(card: Long) =
        File(Uri.parse(queryText("SELECT imageUri FROM postcard WHERE id = $card")!!).path!!).inputStream().use { BitmapFactory.decodeStream(it) }

    /** The primary colour that a (JPEG-blurred) pixel is closest to. */
    private fun dominant(pixel: Int) = listOf(Color.RED, Color.GREEN, Color.BLUE)
        .maxByOrNull { Color.red(it) * Color.red(pixel) + Color.green(it) * Color.green(pixel) + Color.blue(it) * Color.blue(pixel) }

    @Test
    fun editorCropsSwapsAdjustsAndSaves() {
        openEditor()
        val card = card()

        // Crop: dragging the first photo moves the part that the frame shows.
        val before = editor().getStateAt(0)!!.bitmapBounds!!
        drag(frame(0), -60f)
        assertNotEquals(before, editor().getStateAt(0)!!.bitmapBounds)

        // Swap: the first photo is long-pressed and dropped on the second frame.
        val (first, second) = editor().getStateAt(0)!!.bitmapUri to editor().getStateAt(1)!!.bitmapUri
        // The long press must be consumed (return true) for the drop below to act as a swap.
        assertTrue(frame(0).performLongClick())
        // The clip's text "0" matches the index of the long-pressed frame.
        val clip = ClipData.newPlainText("0", "0")
        frame(1).dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0f, 0f, 0f, 0f, 0, null, clip.description, clip, null, null, false))
        // The drop swaps the photos: each frame now holds the other's Uri.
        assertEquals(second, editor().getStateAt(0)!!.bitmapUri)
        assertEquals(first, editor().getStateAt(1)!!.bitmapUri)

        // Adjust and filter the second frame, now the active one. Next saves the frames, then
        // renders the card through GPUImage, whose OpenGL this host lacks.
        val failures = mutableListOf<Throwable>()
        // Exceptions thrown on other threads are collected instead of ending the run; the previous
        // handler is restored in finally, even when an assertion fails.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e }
        try {
            // Tab 1 holds the adjustment sliders; the contrast of the active second frame is set
            // to 80.
            tab(R.id.tabLayout, 1)
            (view(R.id.sbContrast) as SeekBar).progress = 80
            // Back on tab 0, filter row 2 is chosen and its intensity set to 40.
            tab(R.id.tabLayout, 0)
            row(R.id.rvFilters, 2).performClick()
            (view(R.id.seekbarIntensity) as SeekBar).progress = 40
            // Filter row 2 is FilterType.Amaro, applied only to the active second frame.
            assertEquals(FilterType.Amaro, editor().getStateAt(1)!!.filterType)
            // Touching the unfiltered first frame leaves it unfiltered; then the second is active again.
            drag(frame(0), 0f)
            // The intensity slider is disabled while the active frame has no filter, so its state
            // shows which frame is active.
            TestSupport.waitUntil { !view(R.id.seekbarIntensity).isEnabled }
            assertEquals(null, editor().getStateAt(0)!!.filterType)
            drag(frame(1), 0f)
            TestSupport.waitUntil { view(R.id.seekbarIntensity).isEnabled }
            view(R.id.nextButton).performClick()
            // Waits until a collected failure has a stack frame whose class name contains
            // FullRenderer, i.e. the render has run and failed.
            TestSupport.waitUntil { failures.any { e -> e.stackTrace.any { it.className.contains("FullRenderer") } } }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Every collected failure passed through the GPUImage class, so no unrelated crash was
        // swallowed.
        assertTrue(failures.all { e -> e.stackTrace.any { it.className == "jp.co.cyberagent.android.gpuimage.GPUImage" } })
        // The adjustments were saved before the render failed.
        assertEquals(80L, query("SELECT contrast FROM image WHERE cardId = $card AND `index` = 1"))
        assertEquals(40L, query("SELECT filterIntensity FROM image WHERE cardId = $card AND `index` = 1"))
        // Exactly one image row carries a filter: the second frame's.
        assertEquals(1L, query("SELECT COUNT(*) FROM image WHERE cardId = $card AND filterType IS NOT NULL"))

        // Unfiltered, the card renders for real: it is saved and the card backs open.
        row(R.id.rvFilters, 0).performClick()
        (view(R.id.sbContrast) as SeekBar).progress = 50
        // This second Next runs with the filter cleared from the second frame.
        view(R.id.nextButton).performClick()
        // Rendering the card can take a while, hence the longer wait.
        TestSupport.waitUntil(20_000) { activity.top is CardBacksFragment }
        // The swap is saved: index 0 now holds the photo that started in the second frame.
        assertEquals(second, Uri.parse(queryText("SELECT imgUri FROM image WHERE cardId = $card AND `index` = 0")))
        // COUNT over a column counts only non-null values, so both frames have saved position
        // edits.
        assertEquals(2L, query("SELECT COUNT(positionEdits) FROM image WHERE cardId = $card"))
        // The saved card shows the document's blue photo in the first frame, the red one in the second.
        val saved = savedCard(card)
        assertEquals(Color.BLUE, dominant(saved.getPixel(480, 685)))
        assertEquals(Color.RED, dominant(saved.getPixel(1338, 685)))
    }

    @Test
    fun previewShowsFrontAndBacksInLandscape() {
        openEditor()
        val card = card()
        // Looks up a seeded country id by its code.
        val country = { code: String -> query("SELECT id FROM country WHERE code = '$code'") }
        // The recipients and card backs are inserted straight into the database rather than
        // through the app's screens.
        db { d ->
            listOf("Anna" to country("HU"), "Ben" to country("AT")).forEachIndexed { i, (name, countryId) ->
                val recipient = d.insert("recipient", null, ContentValues().apply {
                    // Zip codes become "1010" and "1011", cities "City0" and "City1".
                    put("countryId", countryId); put("name", name); put("zipCode", "101$i"); put("city", "City$i"); put("street", "Street $i")
                })
                d.insert("cardback", null, ContentValues().apply {
                    put("cardId", card); put("recipientId", recipient); put("message", "Hello $name"); put("withEnvelope", 0)
                })
            }
        }

        // The download button opens the preview once the card has been rendered.
        view(R.id.downloadButton).performClick()
        TestSupport.waitUntil(20_000) { activity.top is PreviewFragment }
        // The preview asks for landscape orientation while it is open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        TestSupport.waitUntil { (view(R.id.ivPreview) as android.widget.ImageView).drawable != null }
        // By the time the preview shows, the card's image has been stored.
        assertNotNull(queryText("SELECT imageUri FROM postcard WHERE id = $card"))

        // Flipping shows the card backs, starting with the first of two.
        view(R.id.btnFlip).performClick()
        TestSupport.waitUntil { view(R.id.cardBack).visibility == View.VISIBLE }
        val text = { id: Int -> (view(id) as TextView).text.toString() }
        assertEquals("1/2", text(R.id.tvPageIndicator))
        assertEquals("Hello Anna", text(R.id.tvMessage))
        // Anna's address shows name, city, street and zip, each followed by a newline.
        assertEquals("Anna\nCity0\nStreet 0\n1010\n", text(R.id.tvAddress))
        view(R.id.btnNext).performClick()
        TestSupport.settle(100)
        assertEquals("2/2", text(R.id.tvPageIndicator))
        // Ben's address has five lines once trailing newlines are trimmed, one more than Anna's
        // four.
        assertTrue(text(R.id.tvAddress).trimEnd().lines().size == 5)
        view(R.id.btnNext).performClick()
        TestSupport.settle(100)
        // Next on the last back wraps round to the first.
        assertEquals("1/2", text(R.id.tvPageIndicator))

        view(R.id.btnClose).performClick()
        TestSupport.waitUntil { activity.top is EditorFragment }
        // Closing the preview returns to the editor and resets portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun galleryWithoutPermissionOffersTheSettings() {
        // Unlike fillPicker, nothing grants the permission here, so opening the picker requests
        // it.
        customCardInPicker()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The permission callback is invoked directly with a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestSupport.waitUntil { view(R.id.permissionButton).visibility == View.VISIBLE }
        // The folder list stays hidden while the permission button shows.
        assertEquals(View.GONE, view(R.id.rvLocalFolders).visibility)
        // Denied for good (no rationale to show): the button opens the app's settings.
        view(R.id.permissionButton).performClick()
        // The settings screen is started through the application context, so its shadow records
        // the intent.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(TestSupport.app).nextStartedActivity.action)
    }

    @Test
    fun galleryBackLeavesTheFolderBeforeThePicker() {
        // The same media store and permission setup as fillPicker.
        Robolectric.buildContentProvider(MediaRows::class.java).create(MediaStore.AUTHORITY)
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The newest photo of a folder is its thumbnail: an older gif is counted, but not offered.
        listOf("Camera" to "a.jpg", "Camera" to "b.gif", "Screenshots" to "c.png").zip(listOf(2L, 0L, 1L)) { (bucket, name), date ->
            TestSupport.app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                // Each file is a 40 by 30 JPEG written under its bucket folder.
                put(MediaStore.Images.ImageColumns.DATA, photo("$bucket/$name", 40, 30, Color.RED).path)
                put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket)
                // Dates are 2, 0 and 1, so a.jpg is the newest photo in Camera and c.png the only
                // one in Screenshots.
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, date)
            })
        }
        customCardInPicker()
        val count = { (row(R.id.rvLocalFolders, 0).findViewById<TextView>(R.id.tvCount)).text.toString() }
        // Two buckets give two folder rows.
        TestSupport.waitUntil { (view(R.id.rvLocalFolders) as RecyclerView).adapter!!.itemCount == 2 }
        // The first folder counts both of its rows, the gif included.
        assertEquals("2", count())
        row(R.id.rvLocalFolders, 0).performClick()
        TestSupport.waitUntil { view(R.id.rvLocalPhotos).visibility == View.VISIBLE }
        // Opening that folder offers only one photo: the gif is left out.
        assertEquals(1, (view(R.id.rvLocalPhotos) as RecyclerView).adapter!!.itemCount)

        // The first back only closes the open folder; the picker stays on top.
        activity.onBackPressed()
        TestSupport.waitUntil { view(R.id.rvLocalFolders).visibility == View.VISIBLE }
        assertTrue(activity.top is PhotoPickerFragment)
        // A second back leaves the picker for config.
        activity.onBackPressed()
        TestSupport.waitUntil { activity.top is ConfigFragment }
    }

    @Test
    fun documentThatIsNoImageIsRefused() {
        customCardInPicker()
        (view(R.id.photoPickerPager) as ViewPager).currentItem = 2
        view(R.id.pickPhotoButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // A plain text file is handed back as if it were the chosen document.
        val text = File(TestSupport.app.getExternalFilesDir(null), "notes.txt").apply { writeText("not a photo") }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        // A loading error dialog appears instead of a filled slot.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.photo_picker_image_loading_error_dialog_title),
            (ShadowDialog.getLatestDialog() as MaterialDialog).titleView.text.toString())
        // The counter and the hidden Done item show that no slot was filled.
        assertEquals("0/2", status())
        assertFalse((view(R.id.toolbar) as Toolbar).menu.findItem(R.id.action_done).isVisible)
    }

    @Test
    fun editorChangesAPhotoAndClosesToHome() {
        openEditor()
        val card = card()
        // Tab 2 of the editor opens the picker again with both slots still filled.
        tab(R.id.tabLayout, 2)
        TestSupport.waitUntil(20_000) { activity.top is PhotoPickerFragment && status() == "2/2" }
        // The assertions at the end show this green photo in the first frame.
        pickDocument(photo("Download/green.jpg", 600, 900, Color.GREEN))
        done()
        // Opened from the editor, the picker returns to it. It shows the frames that it kept, then
        // loads the card as the picker left it: the new photo, not yet placed. Closed at once, the
        // editor places it before it saves the card.
        TestSupport.waitUntil { activity.top is EditorFragment }
        // The fragment is the store owner, so this returns the fragment's existing
        // EditorViewModel; the factory is used only if none exists yet.
        val editorState = ViewModelProvider(activity.top as EditorFragment, ViewModelProvider.NewInstanceFactory())[EditorViewModel::class.java].state
        // Frame 0's bounds turn null once the card is loaded as the picker left it.
        TestSupport.waitUntil { editorState.value!!.editorFrameStates!![0].bitmapBounds == null }

        (view(R.id.toolbar) as Toolbar).menu.performIdentifierAction(R.id.action_close, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Closing is confirmed in the dialog, and the editor saves the card before Home shows.
        TestSupport.waitUntil(20_000) { activity.top is HomeFragment }
        // savedCard decodes the file again on each call.
        assertEquals(Color.GREEN, dominant(savedCard(card).getPixel(480, 685)))
        assertEquals(Color.BLUE, dominant(savedCard(card).getPixel(1338, 685)))
    }

    @Test
    fun previewOfOneBackShowsThatBackAlone() {
        // A bare postcard with two card backs and no recipients; the block returns the card id
        // paired with the second back's id.
        val card = db { d ->
            val id = d.insert("postcard", null, ContentValues().apply { put("state", 0); put("timestampMs", 0) })
            listOf("First", "Second").map { message ->
                d.insert("cardback", null, ContentValues().apply { put("cardId", id); put("message", message); put("withEnvelope", 0) })
            }.let { id to it[1] }
        }
        // Navigates straight to the preview for that one back, skipping the editor.
        activity.navHost.navigateTo(PreviewFragment.newInstance(card.first, card.second))
        TestSupport.waitUntil { activity.top is PreviewFragment && view(R.id.cardBack).visibility == View.VISIBLE }
        assertEquals("Second", (view(R.id.tvMessage) as TextView).text.toString())
        // With a single back, paging buttons and page indicator are hidden but keep their space
        // (INVISIBLE, not GONE).
        listOf(R.id.btnPrev, R.id.btnNext, R.id.tvPageIndicator).forEach { assertEquals(View.INVISIBLE, view(it).visibility) }
    }
}
