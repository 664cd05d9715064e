/*
 * Room entity for one rectangle within a layout: an index number, a position and a size stored as
 * doubles. Each row's layoutId must match an existing layout id, and unlike the image table, no
 * delete action is declared.
 */
package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The layoutId index serves per-layout lookups.
 */
@Entity(
    tableName = "frame",
    foreignKeys = [
        ForeignKey(entity = RoomLayout::class, parentColumns = ["id"], childColumns = ["layoutId"]),
    ],
    indices = [
        Index(value = ["layoutId"])
    ]
)
/**
 * A null id on insert lets Room generate the key; the coordinates carry no range checks here.
 */
data class RoomFrame(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val layoutId: Long,
    val index: Int,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
