/*
 * Converts a cart item transaction between its Room entity and the domain model in both
 * directions, using the status mappers imported from the entity package.
 */
package hu.valnerio.sender.domain

import hu.valnerio.sender.data.db.entity.RoomCartItemTransaction
import hu.valnerio.sender.data.db.entity.toDatabaseModel
import hu.valnerio.sender.data.db.entity.toDomainModel

/**
 * Status goes through its own mapper, while transactionId and date pass across unchanged.
 */
fun RoomCartItemTransaction.toDomainModel(): CartItemTransaction {
    // Both models hold the same immutable LocalDateTime.
    return CartItemTransaction(
        transactionId = transactionId,
        status = status.toDomainModel(),
        date = date
    )
}

fun CartItemTransaction.toDatabaseModel(): RoomCartItemTransaction {
    return RoomCartItemTransaction(
        transactionId = transactionId,
        status = status.toDatabaseModel(),
        date = date
    )
}
