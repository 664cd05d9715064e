/*
 * Room entity for the billingAddress table, holding a contact name, email and postal address tied
 * to a country by its id.
 */
package hu.valnerio.sender.data.db.entity

/**
 * No onDelete action is given, so removing a country does not remove its addresses.
 */
@androidx.room.Entity(tableName = "billingAddress",
    foreignKeys = [androidx.room.ForeignKey(entity = RoomCountry::class, parentColumns = ["id"], childColumns = ["countryId"])],
)
data class RoomBillingAddress (
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long?,
    @androidx.room.ColumnInfo(name = "countryId") val countryId: Long,
    @androidx.room.ColumnInfo(name = "name") val name: String,
    @androidx.room.ColumnInfo(name = "email") val email: String,
    @androidx.room.ColumnInfo(name = "zipCode") val zipCode: String,
    @androidx.room.ColumnInfo(name = "city") val city: String,
    @androidx.room.ColumnInfo(name = "street") val street: String,
)
