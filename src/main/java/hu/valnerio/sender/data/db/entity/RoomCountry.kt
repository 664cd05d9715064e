/*
 * Room entity for a country row holding Hungarian and English names, a code and its country type.
 */
package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "country")
data class RoomCountry(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val nameHu: String,
    val nameEn: String,
    val code: String,
    val type: RoomCountryType
)
