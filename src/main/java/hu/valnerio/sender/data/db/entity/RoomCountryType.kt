/*
 * Stored country category; its constant order must match the domain CountryType, because the
 * mapping converts by ordinal.
 */
package hu.valnerio.sender.data.db.entity

enum class RoomCountryType {
    DOMESTIC,
    EU,
    INTERNATIONAL
}
