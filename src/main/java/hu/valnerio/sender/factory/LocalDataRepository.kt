/*
 * Thin facade over SenderRepository for countries, recipients and postcard card backs. Each method
 * forwards one call to the disk source and returns its result unchanged, except ensureCardBack,
 * which checks a count before inserting.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.Country
import hu.valnerio.sender.domain.Recipient

/**
 * Holds no state of its own, so every read and write goes straight to the injected source.
 */
class LocalDataRepository(
    private val diskDataSource: SenderRepository
) {
    fun getCountries(): List<Country> = diskDataSource.listCountries()
    fun getCountry(id: Long) = diskDataSource.getCountry(id)
    fun deleteCardBack(cardBackId: Long) = diskDataSource.deleteCardBack(cardBackId)
    fun addRecipient(recipient: Recipient): Long = diskDataSource.saveRecipient(recipient)
    fun removeRecipient(id: Long) = diskDataSource.deleteRecipient(id)
    fun getAllRecipients(): List<Recipient> = diskDataSource.listRecipients()
    /**
     * Accepts a null id and passes it through; the disk source decides what a null or unknown id
     * returns.
     */
    fun getRecipientById(id: Long?): Recipient? = diskDataSource.getRecipientById(id)
    fun getCardBacks(postcardId: Long): List<CardBack> = diskDataSource.listCardBacks(postcardId)
    fun getCardBack(cardBackId: Long): CardBack = diskDataSource.getCardBack(cardBackId)
    fun setCardBackRecipient(cardBackId: Long, recipientId: Long) = diskDataSource.updateCardBackRecipient(cardBackId, recipientId)
    fun setCardBackMessage(cardBackId: Long, message: String?) = diskDataSource.updateCardBackMessage(cardBackId, message)
    /**
     * Adds a card back only when the postcard has none, so repeated calls never create duplicates.
     */
    fun ensureCardBack(postcardId: Long) {
        if (diskDataSource.countCardBacks(postcardId) == 0) {
            diskDataSource.addEmptyCardBack(postcardId)
        }
    }
    /**
     * Unlike ensureCardBack, this adds a card back with the given message without checking for
     * existing ones.
     */
    fun addCardBack(postcardId: Long, message: String?) = diskDataSource.addCardBack(postcardId, message)
    fun setWithEnvelope(cardBackId: Long, withEnvelope: Boolean) = diskDataSource.updateCardBackEnvelope(cardBackId, withEnvelope)
}
