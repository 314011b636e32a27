/*
 * Sends one HTTPS request to a fixed host and turns the outcome into an HttpResponse. httpsRequest
 * builds the URL from the host, path and URL-encoded query, then configures the connection with
 * the TLS settings, headers and, for non-GET methods, a streamed body. It reads the reply only on
 * HTTP 200 and maps each kind of network failure to its own result with code -1. The connection is
 * disconnected on every path that reaches the try block.
 */
package com.obvovan.sdk.lmprinter

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException

internal class HttpsService(private val ipAddress: String) : IHttpsService {
    override fun httpsRequest(
        uri: String,
        query: Map<String, String>,
        requestMethod: String,
        requestProperties: Map<String, String>,
        body: ByteArray?,
        sslContext: SSLContext?,
        hostnameVerifier: HostnameVerifier?,
        progressListener: ProgressListener?,
        readTimeout: Int,
        connectTimeout: Int,
    ): HttpResponse {
        // Each key and value is form-encoded and the pairs are joined with &, so {"a b": "x&y"}
        // becomes "a+b=x%26y"; an empty map gives an empty string and no question mark.
        val queryString = query.entries.joinToString("&") {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }
        val httpsUrl = "https://${ipAddress}/$uri"
        val url = if (queryString.isNotEmpty()) {
            "$httpsUrl?$queryString"
        } else {
            httpsUrl
        }
        val con = URL(url).openConnection() as HttpsURLConnection
        con.sslSocketFactory = sslContext?.socketFactory
        con.hostnameVerifier = hostnameVerifier

        con.requestMethod = requestMethod
        for ((name, value) in requestProperties) {
            con.setRequestProperty(name, value)
        }
        // Set after the caller's properties, so it replaces any Host value they passed.
        con.setRequestProperty("Host", ipAddress)
        // GET never sends a body; any other method sends one only when body is non-null.
        when (requestMethod) {
            "GET" -> {
            }
            else -> {
                if (body != null) {
                    // Fixed-length mode streams the body with a known size instead of buffering it
                    // all before sending.
                    con.setFixedLengthStreamingMode(body.size)
                    con.setRequestProperty("Content-Length", body.size.toString())
                    con.doOutput = true
                    con.outputStream.use {
                        it.writeWithProgress(body, BUFFER_SIZE, progressListener)
                    }
                }
            }
        }
        // Zero or negative timeouts leave the connection's own defaults in place.
        if (readTimeout > 0) {
            con.readTimeout = readTimeout
        }

        if (connectTimeout > 0) {
            con.connectTimeout = connectTimeout
        }

        try {
            // Reading responseCode is what sends the request and waits for the reply, so the
            // failures caught below surface here.
            val responseCode = con.responseCode
            // Only 200 carries a body; any other status, such as 404, still returns Success with
            // that code and null data.
            val data = when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val stream = BufferedInputStream(con.inputStream)
                    val buf = ByteArrayOutputStream()
                    val b = ByteArray(BUFFER_SIZE)
                    // Copies the stream in BUFFER_SIZE chunks until read returns -1 at end of
                    // stream.
                    while (true) {
                        val len = stream.read(b, 0, b.size)
                        if (len == -1) {
                            break
                        }
                        buf.write(b, 0, len)
                    }
                    buf.toByteArray()
                }
                else -> null
            }
            val headerFields = con.headerFields
            return HttpResponse(HttpResponse.Result.Success, responseCode, data, headerFields)
        } catch (e: SocketTimeoutException) {
            return HttpResponse(
                HttpResponse.Result.Timeout,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                mapOf(),
            )
        } catch (e: UnknownHostException) {
            return HttpResponse(
                HttpResponse.Result.UnknownHost,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                mapOf(),
            )
        } catch (e: SSLException) {
            return HttpResponse(
                HttpResponse.Result.FailedSSL,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                mapOf(),
            )
        } catch (e: IOException) {
            return HttpResponse(
                HttpResponse.Result.NoResponse,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                mapOf(),
            )
        } catch (e: Exception) {
            e.printStackTrace()

            // PROCESSING ERROR
            return HttpResponse(
                HttpResponse.Result.OtherError,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                mapOf(),
            )
        } finally {
            // Runs after every return in the try or catch blocks, releasing the connection.
            con.disconnect()
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8192
        private const val ERROR_RESPONSE_CODE = -1
    }
}
