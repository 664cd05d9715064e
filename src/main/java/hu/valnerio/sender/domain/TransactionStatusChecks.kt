/*
 * Classifies TransactionStatus values: four in-progress statuses are not final, FINISHED alone
 * counts as success, and payable means final without success.
 */
package hu.valnerio.sender.domain

fun TransactionStatus.isEndStatus(): Boolean {
    return when (this) {
        TransactionStatus.AUTHORIZED -> false
        TransactionStatus.INFRAUD -> false
        TransactionStatus.INIT -> false
        TransactionStatus.INPAYMENT -> false
        else -> true
    }
}

fun TransactionStatus.isPayable(): Boolean = isEndStatus() && !this.isSuccess()

fun TransactionStatus.isSuccess() = when (this) {
    TransactionStatus.FINISHED -> true
    else -> false
}
