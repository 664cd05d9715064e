/*
 * Copies a RoomCountry's code, names and type into ContentValues for the country table, leaving
 * the id unset.
 */
package hu.valnerio.sender.data.db

import android.content.ContentValues
import hu.valnerio.sender.data.db.entity.RoomCountry

object CountryValuesMapper {

    fun putCountry(values: ContentValues, roomCountry: RoomCountry) {
        values.apply {
            put("code", roomCountry.code)
            put("nameHu", roomCountry.nameHu)
            put("nameEn", roomCountry.nameEn)
            // The type is stored as its enum ordinal, so reordering RoomCountryType changes what
            // existing rows mean.
            put("type", roomCountry.type.ordinal)
        }
    }
}
