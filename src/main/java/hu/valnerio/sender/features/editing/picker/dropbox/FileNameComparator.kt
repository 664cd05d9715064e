package hu.valnerio.sender.features.editing.picker.dropbox

import h.b.a.d0.h.y

class FileNameComparator<T> : Comparator<T> {
    /**
     * Compares names case-insensitively; elements that are not y throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as y).a().toLowerCase(), (o2 as y).a().toLowerCase())
}
