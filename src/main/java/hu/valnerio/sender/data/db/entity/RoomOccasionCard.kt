package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Not a data class, so equality compares references, not field values.
 */
@Entity(tableName = "occasion_card", indices = [Index("occasionCardName")])
class RoomOccasionCard(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val occasionCardConfigId: Long,
    val occasionCardName: String,
    val previewImage: Uri,
    val templateImage: Uri
)
