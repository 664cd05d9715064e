package hu.valnerio.sender.home

import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.VersionCheckInteractor
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter
import kotlinx.coroutines.withContext

class HomePresenter(
    private val cartInteractor: CartInteractor,
    private val postcardInteractor: CartUseCase,
    versionCheckInteractor: VersionCheckInteractor
) : VersionCheckingPresenter(versionCheckInteractor) {

    /**
     * Each call runs the interactor under the context returned by g.a.a.a.a().
     */
    suspend fun createNewPostCard() = withContext(g.a.a.a.a()) {
        postcardInteractor.getNextId()
    }

    suspend fun doesUserHaveDrafts() = withContext(g.a.a.a.a()) {
        // Both drafts and cart items count. The result is true when at least one postcard is in
        // either state, and false when there are zero.
        postcardInteractor.countByState(PostcardState.Draft, PostcardState.InCart) > 0
    }

    suspend fun isCartEmpty() = withContext(g.a.a.a.a()) {
        cartInteractor.isCartEmpty()
    }
}
