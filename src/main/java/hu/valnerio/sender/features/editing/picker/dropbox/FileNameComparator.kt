package hu.valnerio.sender.features.editing.picker.dropbox

import com.dropbox.core.v2.files.Metadata

class FileNameComparator<T> : Comparator<T> {
    /**
     * Compares names case-insensitively; elements that are not Metadata throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Metadata).name.toLowerCase(), (o2 as Metadata).name.toLowerCase())
}
