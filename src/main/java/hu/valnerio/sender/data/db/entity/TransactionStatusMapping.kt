/*
 * Converts transaction statuses between the database and domain enums by matching value against
 * code.
 */
package hu.valnerio.sender.data.db.entity

/**
 * first throws NoSuchElementException if no domain status has a matching code.
 */
fun TransactionStatus.toDomainModel() = hu.valnerio.sender.domain.TransactionStatus.values().first { it.code == value }
/**
 * The reverse lookup also throws if no database status has a matching value.
 */
fun hu.valnerio.sender.domain.TransactionStatus.toDatabaseModel() = TransactionStatus.values().first { it.value == code }
