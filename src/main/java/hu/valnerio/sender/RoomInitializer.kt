/*
 * Fills the app's Room database once with fixed postcard data: two card sizes, background colours,
 * layouts with their picture frames, countries read from a raw JSON resource, and occasion cards
 * with one mask frame each. The public init call checks a stored flag. If the flag is unset, it
 * clears every table, seeds on the IO dispatcher while blocking the caller, and then sets the
 * flag. Frame and mask positions are stored as fractions of the card's pixel size. Ids returned by
 * layout and occasion-card inserts become the parent ids of the frames inserted after them.
 */
package hu.valnerio.sender

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import hu.valnerio.sender.data.db.PostcardDao
import hu.valnerio.sender.data.db.SenderDatabase
import hu.valnerio.sender.data.db.entity.RoomBackgroundColor
import hu.valnerio.sender.data.db.entity.RoomCountry
import hu.valnerio.sender.data.db.entity.RoomCountryType
import hu.valnerio.sender.data.db.entity.RoomFrame
import hu.valnerio.sender.data.db.entity.RoomLayout
import hu.valnerio.sender.data.db.entity.RoomOccasionCard
import hu.valnerio.sender.data.db.entity.RoomOccasionFrame
import hu.valnerio.sender.data.db.entity.RoomSize
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.posta.kepeslap.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Takes the application only to reach its injector; all other dependencies arrive through field
 * injection.
 */
class RoomInitializer constructor(
    senderApplication: SenderApplication
){
    companion object {
        /**
         * seedDatabase names the layouts by index 0 to 6 in this order, so reordering this list
         * renames the stored layouts; getLayoutNames returns this same list.
         */
        private val layoutNames = listOf(
            "fullScreenLayout",
            "singleLayout",
            "portraitDoubleLayout",
            "portraitTripleLayout",
            "landscapeDoubleLayout",
            "quadrupleLayout",
            "portraitSplitLayout"
        )

        fun getLayoutNames() = layoutNames
    }

    /**
     * Fills the lateinit fields below before the constructor returns; reading any of them before
     * injection would throw UninitializedPropertyAccessException.
     */
    init {
        senderApplication.injector.inject(this)
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var senderDatabase: SenderDatabase

    @Inject
    lateinit var postcardDao: PostcardDao

    /**
     * Removes the rows from every table so a reseed starts empty; Room rejects this call on the
     * main thread, which is why init runs it on Dispatchers.IO.
     */
    private fun clearDatabase() = senderDatabase.clearAllTables()

    /**
     * Reads R.raw.countries with Gson into CountryResponse and maps each entry to a RoomCountry
     * with a null id, copying nameEN/nameHU into nameEn/nameHu and converting the type code.
     */
    private fun loadCountries(): List<RoomCountry> {
        // Only "EU", "HU" and "INT" are accepted; any other value throws, which aborts seeding and
        // leaves the init flag unset.
        val toCountryType: (String) -> RoomCountryType = { type: String ->
            when (type) {
                "EU" -> RoomCountryType.EU
                "HU" -> RoomCountryType.DOMESTIC
                "INT" -> RoomCountryType.INTERNATIONAL
                else -> throw IllegalArgumentException("Unknown type")
            }
        }

        // use closes the reader even when Gson throws while parsing.
        val response = context.resources
            .openRawResource(R.raw.countries)
            .bufferedReader().use { Gson().fromJson(it, CountryResponse::class.java) }

        return response.countries.map {
            RoomCountry(
                id = null,
                nameEn = it.nameEN,
                nameHu = it.nameHU,
                code = it.code,
                type = toCountryType(it.type)
            )
        }
    }

    private fun seedDatabase() {
        val getResourceUri: (Resources, Int) -> Uri = { res, resId ->
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resId))
                .appendPath(res.getResourceTypeName(resId))
                .appendPath(res.getResourceEntryName(resId))
                .build()
        }

        // Size id 1 is the 1819 × 1370 px landscape card; the occasion loop below hard-codes these
        // ids and pixel dimensions when it scales its masks.
        val standardHorizontalSize = RoomSize(
            id = 1,
            name = "Standard",
            description = "110x148 mm",
            icon = getResourceUri(resources, R.drawable.ic_editor_config_size_standard),
            width = 1819,
            height = 1370,
            occasionOnly = false
        )

        postcardDao.insertSize(standardHorizontalSize)

        // Size id 2 is the same card turned to 1370 × 1819 px and marked occasionOnly, so only
        // occasion cards can use it.
        val standardVerticalSize = RoomSize(
            id = 2,
            name = "Standard",
            description = "110x148 mm",
            icon = getResourceUri(resources, R.drawable.ic_editor_config_size_standard),
            width = 1370,
            height = 1819,
            occasionOnly = true
        )

        postcardDao.insertSize(standardVerticalSize)

        // This entry has an explicit id 1 and a null colour; the three colours after it pass a
        // null id and get generated ids.
        postcardDao.insertBackgroundColor(
            RoomBackgroundColor(id = 1, color = null)
        )

        postcardDao.insertBackgroundColor(
            RoomBackgroundColor(id = null, color = 0xFFFFFFFF.toInt())
        )

        postcardDao.insertBackgroundColor(
            RoomBackgroundColor(id = null, color = 0xFF969696.toInt())
        )

        postcardDao.insertBackgroundColor(
            RoomBackgroundColor(id = null, color = 0xFF000000.toInt())
        )

        // Each insertLayout result is kept and passed as the layout id of that layout's frames
        // below, so the frames must be inserted after their layout.
        val fullScreenLayout = postcardDao.insertLayout(
            RoomLayout(
                id = 0,
                name = layoutNames[0],
                icon = Uri.parse(""),
                previewImage = Uri.parse(""),
                requiresBgColor = false,
                isHidden = true
            )
        )
        val singleLayout = postcardDao.insertLayout(
            RoomLayout(
                id = 1,
                name = layoutNames[1],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_simple),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_simple),
                requiresBgColor = false
            )
        )
        val portraitDoubleLayout = postcardDao.insertLayout(
            RoomLayout(
                name = layoutNames[2],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_portrait_2),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_portrait_2),
                requiresBgColor = true
            )
        )
        val portraitTripleLayout = postcardDao.insertLayout(
            RoomLayout(
                name = layoutNames[3],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_portrait_3),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_portrait_3),
                requiresBgColor = true
            )
        )
        val landscapeDoubleLayout = postcardDao.insertLayout(
            RoomLayout(
                name = layoutNames[4],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_landscape_2),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_landscape_2),
                requiresBgColor = true
            )
        )
        val quadrupleLayout = postcardDao.insertLayout(
            RoomLayout(
                name = layoutNames[5],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_quad),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_quad),
                requiresBgColor = true
            )
        )
        val portraitSplitLayout = postcardDao.insertLayout(
            RoomLayout(
                name = layoutNames[6],
                icon = getResourceUri(resources, R.drawable.ic_editor_config_layout_portrait_split_3),
                previewImage = getResourceUri(resources, R.drawable.ic_editor_config_preview_split_3),
                requiresBgColor = true
            )
        )

        // RoomFrame arguments: null id, owning layout id, frame index within the layout, then x,
        // y, width and height as fractions; the full-screen frame covers the whole card from 0,0
        // to 1,1.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                fullScreenLayout,
                0,
                0.0,
                0.0,
                1.0,
                1.0
            )
        )

        // These fractions match pixel values on the 1819 × 1370 card, e.g. x = 67/1819 ≈ 0.0368, y
        // = 67/1370 ≈ 0.0489, width = 1684/1819 ≈ 0.9258, height = 1235/1370 ≈ 0.9015, which
        // leaves a margin of about 67 px on each side.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                singleLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.925783397471138,
                0.9014598540145985
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitDoubleLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.45464540956569544,
                0.9014598540145985
            )
        )

        // The second column starts at 925/1819 ≈ 0.5085. With 827 px width, the first frame ends
        // at 67 + 827 = 894 px, which leaves a gap of about 31 px.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitDoubleLayout,
                1,
                0.508521165475536,
                0.04890510948905109,
                0.45464540956569544,
                0.9014598540145985
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitTripleLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.29686641011544807,
                0.9014598540145985
            )
        )

        // The three columns are each 540/1819 wide and start at 67, 639 and 1211 px, which leaves
        // gaps of about 32 px.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitTripleLayout,
                1,
                0.3512919186366135,
                0.04890510948905109,
                0.29686641011544807,
                0.9014598540145985
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitTripleLayout,
                2,
                0.6657504123144585,
                0.04890510948905109,
                0.29686641011544807,
                0.9014598540145985
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                landscapeDoubleLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.925783397471138,
                0.4394160583941606
            )
        )

        // The lower row starts at 700/1370 ≈ 0.5109. The upper frame is 602 px high and ends at 67
        // + 602 = 669 px.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                landscapeDoubleLayout,
                1,
                0.036833424958768554,
                0.5109489051094891,
                0.925783397471138,
                0.4394160583941606
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                quadrupleLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                quadrupleLayout,
                1,
                0.508521165475536,
                0.04890510948905109,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                quadrupleLayout,
                2,
                0.036833424958768554,
                0.5109489051094891,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                quadrupleLayout,
                3,
                0.508521165475536,
                0.5109489051094891,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitSplitLayout,
                0,
                0.036833424958768554,
                0.04890510948905109,
                0.45409565695437054,
                0.9014598540145985
            )
        )

        // The split layout keeps a full-height left frame and stacks two half-height frames on the
        // right.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitSplitLayout,
                1,
                0.508521165475536,
                0.04890510948905109,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        // This y of 0.5113 is 700.5/1370, slightly below the 700/1370 used by the other lower
        // rows.
        postcardDao.insertFrame(
            RoomFrame(
                null,
                portraitSplitLayout,
                2,
                0.508521165475536,
                0.5113138686131387,
                0.45409565695437054,
                0.4394160583941606
            )
        )

        // Countries are inserted after all layout frames and before the occasion cards; a bad
        // country type stops seeding at this point.
        insertCountries()

        // Each entry: sizeId, resource index, name, mask x, y, width, height in pixels
        for((sizeId, index, occasionCardName, xPx, yPx, wPx, hPx) in listOf(
            OccasionConfig(1, 1, "hello (nyari)", 437, 243, 947, 947),
            OccasionConfig(1, 2, "kekeszold-feher keret, mintaban gyerekekkel", 197, 210, 1427, 948),
            OccasionConfig(1, 3, "kellemes husveti unnepeket", 909, 0, 910, 1370),
            OccasionConfig(1, 4, "happy easter", 909, 0, 910, 1370),
            OccasionConfig(1, 5, "kellemes karacsonyi unnepeket, oldalt rajzolt fenyovel", 909, 0, 910, 1370),
            OccasionConfig(1, 6, "merry christmas, mintaban csillagszoroval", 909, 0, 910, 1370),

            OccasionConfig(2, 7, "buek pottyos", 0, 370, 1370, 888),
            OccasionConfig(1, 8, "gratulalunk (kek)", 0, 259, 1821, 849),
            OccasionConfig(1, 9, "gratulalunk (fekete)", 0, 259, 1821, 849),
            OccasionConfig(2, 10, "boldog anyak napjat", 0, 0, 1370, 1335),

            OccasionConfig(1, 11, "sok szeretettel", 177, 142, 1467, 1089),
            OccasionConfig(1, 12, "ket sziv alul", 220, 230, 1377, 908),
            OccasionConfig(2, 13, "friends forever", 58, 57, 1253, 1253),
            OccasionConfig(2, 14, "happy birthday", 0, 0, 1370, 1335),

            OccasionConfig(1, 15, "boldog szulinapot (rozsaszin alap)", 443, 153, 1376, 906),
            OccasionConfig(1, 16, "boldog szulinapot (kek alap)", 443, 153, 1376, 906),

            OccasionConfig(1, 17, "fesztival also-felso", 0, 230, 1819, 909),
            OccasionConfig(1, 18, "fesztival sarga hangkepzok", 909, 0, 909, 1370),
            OccasionConfig(1, 19, "fesztival also kek jelkepsor", 0, 0, 1819, 1370),

            OccasionConfig(2, 20, "nyari palmafas", 0, 0, 1370, 1596),
            OccasionConfig(2, 21, "nyari CROATIA", 152, 152, 1067, 1417),
            OccasionConfig(2, 22, "oszi leveles", 155, 149, 1058, 1504),
            OccasionConfig(2, 23, "nyari Balaton", 0, 0, 1370, 1582),

            OccasionConfig(1, 24, "kellemes KARACSONYI unnepeket, alul fenyoaggal", 0, 0, 1819, 1370),

            OccasionConfig(1, 25, "BUEK 2020", 194, 203, 1445, 967),

            OccasionConfig(1, 26, "farsang-1", 200, 191, 1422, 991),
            OccasionConfig(1, 27, "farsang-2", 168, 218, 1578, 946),
            OccasionConfig(2, 28, "farsang-3", 189, 200, 992, 1422),
            OccasionConfig(2, 29, "farsang-4", 189, 200, 992, 1422),

            OccasionConfig(1, 30, "valentin", 226, 237, 1381, 908),

            OccasionConfig(2, 31, "Nonap", 0, 0, 1370, 1550),

            OccasionConfig(1, 32, "anyak-napja", 348, 123, 1123, 1123),

            OccasionConfig(1, 33, "sport1", 308, 93, 1201, 979),

            OccasionConfig(1, 34, "sport2", 0, 0, 1819, 1370),

            OccasionConfig(2, 35, "allo kifuto", 0, 0, 1370, 1819)
        )) {
            // The returned id links the card's mask frame inserted below. The preview and template
            // URIs are built as strings with the card's index, so index N must have raw resources
            // ending in _N.
            val cardId = postcardDao.insertOccasionCard(
                RoomOccasionCard(
                    id = null,
                    sizeId = sizeId,
                    occasionCardName = occasionCardName,
                    previewImage = Uri.parse("android.resource://hu.posta.kepeslap/raw/alkalmi_kepeslap_elonezet_$index"),
                    templateImage = Uri.parse("android.resource://hu.posta.kepeslap/raw/alkalmi_kepeslap_template_$index")
                )
            )

            // make width/height
            val width = when(sizeId) {
                // The card's sizeId selects the pixel size that its mask coordinates were measured
                // on; 1 and 2 match the two seeded sizes, and any other id throws and aborts
                // seeding.
                1L -> 1819
                2L -> 1370
                else -> throw IllegalArgumentException("Unhandled sizeId")
            }

            // Height mirrors width: 1370 for the landscape size and 1819 for the portrait size.
            val height = when(sizeId) {
                1L -> 1370
                2L -> 1819
                else -> throw IllegalArgumentException("Unhandled sizeId")
            }

            // Each card gets one mask frame at index 0. The pixel box is converted to fractions
            // with floating-point division, because integer division would make most values 0. For
            // example, card 1 gives x = 437/1819 ≈ 0.240, y = 243/1370 ≈ 0.177, width = 947/1819 ≈
            // 0.521 and height = 947/1370 ≈ 0.691.
            postcardDao.insertOccasionFrame(
                RoomOccasionFrame(
                    null,
                    cardId,
                    0,
                    xPx / width.toDouble(),
                    yPx / height.toDouble(),
                    wPx / width.toDouble(),
                    hPx / height.toDouble()
                )
            )
        }
    }

    /**
     * Loads the whole country list from the raw resource first and then inserts it in a single DAO
     * call.
     */
    private fun insertCountries() {
        val countries = loadCountries()

        postcardDao.insertCountries(
            countries
        )
    }

    /**
     * Seeds the database only on the first successful run, as recorded by isDbInited in the
     * preference store.
     */
    fun init() {
        // If clearing or seeding throws, the exception leaves init before the flag is written, so
        // the next call clears any partial rows and seeds again.
        if (!preferenceStore.isDbInited) {
            // runBlocking holds the calling thread until both steps finish on the IO dispatcher,
            // so callers see a fully seeded database when init returns.
            runBlocking(Dispatchers.IO) {
                clearDatabase()
                seedDatabase()
            }
            // The flag is written only after runBlocking returns normally.
            preferenceStore.isDbInited = true
        }
    }

    /**
     * Gson target for the top-level JSON object, whose "countries" array is read into this list.
     */
    class CountryResponse(
        @SerializedName("countries")
        val countries: List<Country>
    )

    /**
     * One JSON country entry; loadCountries passes type through toCountryType, so it must be "EU",
     * "HU" or "INT".
     */
    class Country(
        @SerializedName("code")
        val code: String,
        @SerializedName("nameHU")
        val nameHU: String,
        @SerializedName("nameEN")
        val nameEN: String,
        @SerializedName("type")
        val type: String
    )
}
