/*
 * Reads and writes a card back's message through LocalDataRepository on the IO context, turning a
 * null message into an empty string when reading.
 */
package hu.valnerio.sender.factory.order

import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.LocalDataRepository

class MessageEditorPresenter(
    private val addressingInteractor: LocalDataRepository
) {

    suspend fun getCardBackMessage(cardBackId: Long) = withIOContext {
        addressingInteractor.getCardBack(cardBackId).message.orEmpty()
    }

    suspend fun saveMessage(cardBackId: Long, message: String?) = withIOContext {
        addressingInteractor.setCardBackMessage(cardBackId, message)
    }
}
