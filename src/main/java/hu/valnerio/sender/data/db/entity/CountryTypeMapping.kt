/*
 * Maps country types between the Room and domain enums by ordinal, so both enums need their
 * constants in the same order.
 */
package hu.valnerio.sender.data.db.entity

import hu.valnerio.sender.domain.CountryType

fun RoomCountryType.toCountryType() = CountryType.values()[this.ordinal]
fun CountryType.toRoomCountryType() = RoomCountryType.values()[this.ordinal]
