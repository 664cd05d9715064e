/*
 * Reads the country list from a raw JSON resource with Gson and turns each entry into a
 * RoomCountry, parsing its type code into RoomCountryType.
 */
package hu.valnerio.sender.data.db

import android.content.Context
import com.google.gson.Gson
import hu.valnerio.sender.data.db.entity.RoomCountry
import hu.valnerio.sender.data.db.entity.RoomCountryType
import hu.valnerio.sender.RoomInitializer.CountryResponse
import hu.posta.kepeslap.R

/**
 * Implementing Function0 lets callers such as Migration1To2 run it as countryLoader().
 */
class CountryLoader(private val context: Context) : Function0<List<RoomCountry>> {
    override fun invoke(): List<RoomCountry> {
        val reader = context.resources.openRawResource(R.raw.countries).bufferedReader()
        // use closes the reader even when parsing throws.
        val response = reader.use { Gson().fromJson(it, CountryResponse::class.java) }

        return response.countries.map {
            // The null id leaves key assignment to the database on insert.
            RoomCountry(null, it.nameHU, it.nameEN, it.code, CountryTypeParser(it.type))
        }
    }

    object CountryTypeParser : Function1<String, RoomCountryType> {
        /**
         * "EU", "HU" and "INT" map to the three enum values; any other string throws
         * IllegalArgumentException, which aborts the whole load.
         */
        override fun invoke(type: String): RoomCountryType = when (type) {
            "EU" -> RoomCountryType.EU
            "HU" -> RoomCountryType.DOMESTIC
            "INT" -> RoomCountryType.INTERNATIONAL
            else -> throw IllegalArgumentException("Unknown type")
        }
    }
}
