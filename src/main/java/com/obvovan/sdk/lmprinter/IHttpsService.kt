/*
 * Sends one HTTPS request and reports failures as HttpResponse results, not exceptions.
 * HttpsServiceTest shows HttpsService appending uri as a path to its host and form-encoding query
 * into the request target.
 */
package com.obvovan.sdk.lmprinter

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext

/**
 * Sends one HTTPS request and gives its outcome as an HttpResponse.
 */
internal interface IHttpsService {
    fun httpsRequest(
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
    ): HttpResponse
}
