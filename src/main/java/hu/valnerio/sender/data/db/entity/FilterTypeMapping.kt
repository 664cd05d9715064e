/*
 * Maps filter types between the Room and editor enums by ordinal, so both enums need their
 * constants in the same order.
 */
package hu.valnerio.sender.data.db.entity

import hu.valnerio.sender.editor2.FilterType

fun RoomFilterType.toFilterType() = FilterType.values()[this.ordinal]
fun FilterType.toRoomFilterType() = RoomFilterType.values()[this.ordinal]
