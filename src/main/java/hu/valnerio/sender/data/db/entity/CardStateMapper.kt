package hu.valnerio.sender.data.db.entity

/**
 * Maps the entity state to the domain state by ordinal.
 */
fun PostcardState.toCardState(): hu.valnerio.sender.domain.PostcardState {
    // Reordering either enum silently changes the mapping. If the domain enum has fewer constants,
    // this throws.
    return hu.valnerio.sender.domain.PostcardState.values()[ordinal]
}

/**
 * Maps the domain state to the entity state by ordinal.
 */
fun hu.valnerio.sender.domain.PostcardState.toRoomCardState(): PostcardState {
    // Same ordinal rule in reverse.
    return PostcardState.values()[ordinal]
}
