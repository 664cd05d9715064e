package hu.valnerio.sender.features.editing.picker.dropbox

import f.p.k_2

/**
 * Every load delivers an empty list, so the paged list stays empty.
 */
class EmptyPagedDataSource<T> : k_2<T>() {
    override fun i(params: k_2.d, callback: k_2.b<T>) = callback.a(emptyList(), 0)
    override fun j(params: k_2.g_2, callback: k_2.e_2<T>) = callback.a(emptyList())
}
