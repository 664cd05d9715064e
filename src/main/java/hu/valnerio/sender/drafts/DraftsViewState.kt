package hu.valnerio.sender.drafts

/**
 * By default there are no drafts and cartEmpty is true.
 */
class DraftsViewState(
        val drafts: List<DraftsPresenter.Draft> = emptyList(),
        val cartEmpty: Boolean = true
) : DraftsState()
