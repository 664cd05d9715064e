package hu.valnerio.sender.drafts

/**
 * By default there are no drafts and cartHasItems is true.
 */
class DraftsViewState(
        val drafts: List<DraftsPresenter.Draft> = emptyList(),
        val cartHasItems: Boolean = true
) : DraftsState()
