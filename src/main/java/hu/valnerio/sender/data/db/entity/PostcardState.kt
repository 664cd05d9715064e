package hu.valnerio.sender.data.db.entity

/**
 * A thin intermediate representation state class for DB to Domain
 */
enum class PostcardState {
    /**
     * Declaration order must match the domain PostcardState, because CardStateMapper maps by
     * ordinal.
     */
    Draft,
    InCart,
    Sent
}
