package hu.valnerio.sender.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one country row per code.
 */
@Entity(
    tableName = "country",
    indices = [
        Index(value = ["code"], unique = true)
    ]
)
data class RoomCountry(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val nameHu: String,
    val nameEn: String,
    @ColumnInfo(index = true)
    val code: String,
    val type: RoomCountryType
)
