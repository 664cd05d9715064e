/*
 * Database-side payment transaction statuses, each carrying its name as a string; resetTransaction
 * writes INIT.
 */
package hu.valnerio.sender.data.db.entity

enum class TransactionStatus(val value: String) {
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
    TIMEOUT("TIMEOUT"),
}
