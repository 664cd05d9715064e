/*
 * Lists the stored filter choices. FilterTypeMapping converts by ordinal, so any reordering or
 * insertion here must be made in FilterType as well.
 */
package hu.valnerio.sender.data.db.entity

enum class RoomFilterType {
    Contrast,
    Brightness,
    Saturation,
    NineteenSeventySeven,
    Amaro,
    Brannan,
    EarlyBird,
    Hefe,
    Hudson,
    InkWell,
    Lomofi,
    LordKelvin,
    Nashville,
    Rise,
    Sierra,
    Sutro,
    Toaster,
    Valencia,
    Walden,
    XproII
}
