package hu.valnerio.sender.domain

import hu.valnerio.sender.data.db.entity.CartItemTransactionEntity
import hu.valnerio.sender.data.db.entity.toDatabaseModel
import hu.valnerio.sender.data.db.entity.toDomainModel

/**
 * Status goes through its own mapper, while transactionId and date pass across unchanged.
 */
fun CartItemTransactionEntity.toDomainModel(): CartItemTransaction {
    return CartItemTransaction(
        transactionId = transactionId,
        status = status.toDomainModel(),
        date = date
    )
}

fun CartItemTransaction.toDatabaseModel(): CartItemTransactionEntity {
    return CartItemTransactionEntity(
        transactionId = transactionId,
        status = status.toDatabaseModel(),
        date = date
    )
}
