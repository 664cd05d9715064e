package hu.valnerio.sender.network

import java.net.URLEncoder

/**
 * A flat cache file name for a remote id or path: "/Photos/a.jpg" becomes "%2FPhotos%2Fa.jpg", so
 * the name holds no separator and every path keeps its own name.
 */
fun String.toCacheFileName(): String = URLEncoder.encode(this, "UTF-8")
