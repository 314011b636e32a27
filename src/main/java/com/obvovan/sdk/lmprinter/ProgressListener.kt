/*
 * Defines the upload progress callback and the chunked write that calls it.
 */
package com.obvovan.sdk.lmprinter

import java.io.OutputStream

/**
 * Hears how much of a request body has been sent.
 */
internal fun interface ProgressListener {
    fun onProgress(sentBytes: Int, totalBytes: Int)
}

/**
 * Writes all of data in chunks of at most bufferSize bytes, telling the listener after each chunk.
 */
internal fun OutputStream.writeWithProgress(data: ByteArray, bufferSize: Int, listener: ProgressListener?) {
    var sent = 0
    while (sent < data.size) {
        // Example: 20000 bytes with bufferSize 8192 go out as 8192, 8192 and 3616 bytes, reporting
        // 8192, 16384 and then 20000 of 20000.
        val length = minOf(bufferSize, data.size - sent)
        write(data, sent, length)
        sent += length
        listener?.onProgress(sent, data.size)
    }
}
