/*
 * Wraps cart and postcard interactor queries in suspend functions that each switch to the IO
 * context, while version checking is passed to VersionCheckingPresenter.
 */
package hu.valnerio.sender.home

import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.VersionCheckInteractor
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter
import co.zsmb.rainbowcake.withIOContext

class HomePresenter(
    private val cartInteractor: CartInteractor,
    private val postcardInteractor: CartUseCase,
    versionCheckInteractor: VersionCheckInteractor
) : VersionCheckingPresenter(versionCheckInteractor) {

    /**
     * Each call runs the interactor under the IO context.
     */
    suspend fun createNewPostCard() = withIOContext {
        postcardInteractor.createDraft()
    }

    suspend fun doesUserHaveDrafts() = withIOContext {
        // Both Draft and InCart cards count as drafts. For example, a single InCart card gives a
        // count of 1, so the result is true.
        postcardInteractor.countByState(PostcardState.Draft, PostcardState.InCart) > 0
    }

    suspend fun isCartEmpty() = withIOContext {
        cartInteractor.isCartEmpty()
    }
}
