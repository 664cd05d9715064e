/*
 * Paging source that returns an empty list at position 0 for both the initial load and every later
 * range.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import androidx.paging.PositionalDataSource

class EmptyPagedDataSource<T> : PositionalDataSource<T>() {
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) = callback.onResult(emptyList(), 0)
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) = callback.onResult(emptyList())
}
