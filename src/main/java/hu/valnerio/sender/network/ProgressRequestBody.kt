/*
 * Reports upload progress for a wrapped request body. writeTo sends the body's bytes through a
 * counting sink, and after each write the listener gets the running total and contentLength().
 */
package hu.valnerio.sender.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Writes [body] unchanged and tells [listener] how many of its bytes have been written so far.
 */
class ProgressRequestBody(
    private val body: RequestBody,
    private val listener: ProgressListener
) : RequestBody() {

    interface ProgressListener {
        fun onWrite(bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // This total is local to each call, so a body that is written again starts counting from
        // zero.
        var bytesWritten = 0L
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                listener.onWrite(bytesWritten, contentLength())
            }
        }.buffer()
        body.writeTo(countingSink)
        // Flushing pushes the bytes still held in the buffered wrapper through the counter and
        // into sink before writeTo returns.
        countingSink.flush()
    }
}
