/*
 * Declares the Room database over the postcard, cart, transaction, pricing and occasion tables at
 * schema version 13, and exposes the two DAOs that read and write them.
 */
package hu.valnerio.sender.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import hu.valnerio.sender.data.db.entity.*

@Database(
    entities = [RoomPostcard::class, RoomCardConfig::class, RoomSize::class, RoomLayout::class, RoomFrame::class,
        RoomBackgroundColor::class, RoomImage::class, RoomCardBack::class, RoomRecipient::class, RoomCountry::class,
        RoomBillingAddress::class, RoomCartItem::class, RoomCartItemTransaction::class, RoomPrice::class,
        RoomOccasionCard::class, RoomOccasionFrame::class, RoomOccasionCardJoin::class],
    version = 13
)
/**
 * Registers the converters for the whole database, so every entity field and DAO parameter of
 * those types is converted.
 */
@TypeConverters(Converters::class)
abstract class SenderDatabase : RoomDatabase() {
    abstract fun postcardDao(): PostcardDao
    abstract fun transactionDao(): TransactionDao
}
