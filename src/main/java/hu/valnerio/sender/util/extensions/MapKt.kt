/*
 * Replaces a key's value with the transform's output and returns true; a missing key, or one
 * mapped to null, returns false.
 */
package hu.valnerio.sender.util.extensions

inline fun <K, V> MutableMap<K, V>.updateIfPresent(key: K, transform: (V) -> V): Boolean {
    val value = this[key]
    return if (value == null) {
        false
    } else {
        this[key] = transform(value)
        true
    }
}
