/*
 * Room entity for a price row, keyed by item number text, with a country type, a discount
 * percentage and an envelope flag.
 */
package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "price")
data class RoomPrice(
    @PrimaryKey
    val itemNumber: String,
    val price: Int,
    val countryType: RoomCountryType,
    val description: String,
    val discountPercentage: Int,
    val withEnvelope: Boolean
)
