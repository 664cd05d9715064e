/*
 * Converts between app types and the values the Room database stores in columns: timestamps and
 * URIs become text, transaction statuses become their string value, and the three enums become
 * ordinal integers. Each to/from pair must invert the other, since Room uses one method to write a
 * column and the other to read it back.
 */
package hu.valnerio.sender.data.db

import android.net.Uri
import androidx.room.TypeConverter
import hu.valnerio.sender.data.db.entity.PostcardState
import hu.valnerio.sender.data.db.entity.RoomCountryType
import hu.valnerio.sender.data.db.entity.RoomFilterType
import hu.valnerio.sender.data.db.entity.TransactionStatus
import java.time.LocalDateTime

class Converters {
    @TypeConverter
    fun fromLocalDateTime(value: LocalDateTime): String {
        // Produces ISO-8601 text, which LocalDateTime.parse in toLocalDateTime reads back
        // unchanged.
        return value.toString()
    }

    @TypeConverter
    fun fromPostcardState(value: PostcardState?): Int? {
        // Stored by position, so reordering or inserting constants in PostcardState changes the
        // meaning of rows already saved.
        return value?.ordinal
    }

    @TypeConverter
    fun toTransactionStatus(value: String): TransactionStatus? =
        TransactionStatus.values().find { it.value == value }

    @TypeConverter
    fun fromTransactionStatus(value: TransactionStatus): String {
        return value.value
    }

    @TypeConverter
    fun fromCountryType(value: RoomCountryType?): Int? {
        return value?.ordinal
    }

    @TypeConverter
    fun fromFilterType(value: RoomFilterType?): Int? {
        return value?.ordinal
    }

    @TypeConverter
    fun toLocalDateTime(value: String): LocalDateTime {
        return LocalDateTime.parse(value)
    }

    @TypeConverter
    fun toPostcardState(value: Int?): PostcardState? {
        // Indexes values() directly, so a stored 2 gives the third constant and an out-of-range
        // number throws.
        return value?.let { PostcardState.values()[it] }
    }

    @TypeConverter
    fun toCountryType(value: Int?): RoomCountryType? {
        return value?.let { RoomCountryType.values()[it] }
    }

    @TypeConverter
    fun toFilterType(value: Int?): RoomFilterType? {
        return value?.let { RoomFilterType.values()[it] }
    }

    @TypeConverter
    fun fromUri(uri: Uri?): String? {
        return uri?.toString()
    }

    @TypeConverter
    fun toUri(string: String?): Uri? {
        return string?.let { Uri.parse(it) }
    }
}
