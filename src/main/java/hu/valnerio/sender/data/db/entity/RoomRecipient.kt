package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.RESTRICT
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * RESTRICT blocks deleting a country that recipients still reference. The composite unique index
 * rejects a second recipient with identical name and full address.
 */
@Entity(
    tableName = "recipient",
    foreignKeys = [
        ForeignKey(
            entity = RoomCountry::class,
            // Foreign key is the primary key of country
            parentColumns = ["id"],
            childColumns = ["countryId"],
            onDelete = RESTRICT
        )
    ],
    indices = [
        Index(value = ["countryId"]),
        Index(value = ["name", "zipCode", "city", "street", "countryId"], unique = true)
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
