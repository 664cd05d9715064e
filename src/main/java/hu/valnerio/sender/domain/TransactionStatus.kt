/*
 * Enumerates transaction statuses, each with a code string equal to its name, and precomputes
 * pending and payable lists using isEndStatus and isPayable.
 */
package hu.valnerio.sender.domain

enum class TransactionStatus(
    val code: String,
) {
    AUTHORIZED("AUTHORIZED"),
    CANCELLED("CANCELLED"),
    FINISHED("FINISHED"),
    FRAUD("FRAUD"),
    INFRAUD("INFRAUD"),
    INIT("INIT"),
    INPAYMENT("INPAYMENT"),
    NOTAUTHORIZED("NOTAUTHORIZED"),
    REFUND("REFUND"),
    REVERSED("REVERSED"),
    TIMEOUT("TIMEOUT");

    companion object {
        // Statuses whose payment has not reached a final state yet
        val pendingStatuses = values().filterNot { it.isEndStatus() }
        /**
         * Final but not FINISHED gives CANCELLED, FRAUD, NOTAUTHORIZED, REFUND, REVERSED and
         * TIMEOUT.
         */
        val payableStatuses = values().filter { it.isPayable() }
    }
}
