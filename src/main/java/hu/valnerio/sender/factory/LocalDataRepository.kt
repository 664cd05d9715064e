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
    fun getAllEntries(): List<Country> = diskDataSource.listCountries()
    fun getEntry(id: Long) = diskDataSource.getCountry(id)
    fun deleteEntry(entryId: Long) = diskDataSource.deleteCardBack(entryId)
    fun addRecipient(recipient: Recipient): Long = diskDataSource.saveRecipient(recipient)
    fun removeRecipient(id: Long) = diskDataSource.deleteRecipient(id)
    fun getAllRecipients(): List<Recipient> = diskDataSource.listRecipients()
    /**
     * A null id is passed through unchanged.
     */
    fun getRecipientById(id: Long?): Recipient? = diskDataSource.getRecipientById(id)
    fun getRecipientList(entryId: Long): List<CardBack> = diskDataSource.listCardBacks(entryId)
    fun findRecipient(id: Long): CardBack = diskDataSource.getCardBack(id)
    fun linkEntries(entryId: Long, selectedId: Long) = diskDataSource.updateCardBackRecipient(entryId, selectedId)
    fun renameEntry(id: Long, newName: String?) = diskDataSource.updateCardBackMessage(id, newName)
    /**
     * Adds a frame only when the id has none, so repeated calls never create duplicates.
     */
    fun ensureRecipient(id: Long) {
        if (diskDataSource.countCardBacks(id) == 0) {
            diskDataSource.addEmptyCardBack(id)
        }
    }
    fun setRecipientName(entryId: Long, newName: String?) = diskDataSource.addCardBack(entryId, newName)
    fun setEntryEnabled(entryId: Long, enabled: Boolean) = diskDataSource.updateCardBackEnvelope(entryId, enabled)
}
