package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Each recipient references its country by id.
 */
@Entity(
    tableName = "recipient",
    foreignKeys = [
        ForeignKey(
            entity = RoomCountry::class,
            // Foreign key is the primary key of country
            parentColumns = ["id"],
            childColumns = ["countryId"]
        )
    ]
)
data class RoomRecipient(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val countryId: Long,
    val name: String,
    val zipCode: String,
    val city: String,
    val street: String
)
