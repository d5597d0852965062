/*
 * Copies the connection's whole response body into tempFile, replacing any earlier contents, and
 * returns the number of bytes copied.
 */
package com.github.shadowsocks.subscription

import java.io.File
import java.net.HttpURLConnection

class FetchJsonTask(private val tempFile: File) {
    suspend operator fun invoke(connection: HttpURLConnection): Long {
        return tempFile.outputStream().use { output ->
            connection.inputStream.copyTo(out = output)
        }
    }
}
