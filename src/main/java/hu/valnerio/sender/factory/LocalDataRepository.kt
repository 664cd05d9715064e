package hu.valnerio.sender.factory

import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.Country
import hu.valnerio.sender.domain.Recipient

/**
 * Each method forwards to a single SenderRepository call, with no caching or checks of its own.
 */
class LocalDataRepository(
    private val diskDataSource: SenderRepository
) {
    fun getCountries(): List<Country> = diskDataSource.listCountries()
    fun getCountry(id: Long) = diskDataSource.getCountry(id)
    fun deleteCardBack(cardBackId: Long) = diskDataSource.removeFrame(cardBackId)
    fun addRecipient(recipient: Recipient): Long = diskDataSource.saveRecipient(recipient)
    fun removeRecipient(id: Long) = diskDataSource.deleteOrder(id)
    fun getAllRecipients(): List<Recipient> = diskDataSource.listRecipients()
    /**
     * A null id is passed through unchanged.
     */
    fun getRecipientById(id: Long?): Recipient? = diskDataSource.getRecipientByKey(id)
    fun getCardBacks(postcardId: Long): List<CardBack> = diskDataSource.listCardEntries(postcardId)
    fun getCardBack(cardBackId: Long): CardBack = diskDataSource.getCardEntry(cardBackId)
    fun setCardBackRecipient(cardBackId: Long, recipientId: Long) = diskDataSource.updateCardPrice(cardBackId, recipientId)
    fun setCardBackMessage(cardBackId: Long, message: String?) = diskDataSource.renameCard(cardBackId, message)
    /**
     * Adds a card back only when the postcard has none, so repeated calls never create duplicates.
     */
    fun ensureCardBack(postcardId: Long) {
        if (diskDataSource.countFramesOf(postcardId) == 0) {
            diskDataSource.ensureFrame(postcardId)
        }
    }
    fun addCardBack(postcardId: Long, message: String?) = diskDataSource.addNote(postcardId, message)
    fun setWithEnvelope(cardBackId: Long, withEnvelope: Boolean) = diskDataSource.setCardEnabled(cardBackId, withEnvelope)
}
