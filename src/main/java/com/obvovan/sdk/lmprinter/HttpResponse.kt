/*
 * result is Success whenever a status came back, 404 included, so callers must also check
 * statusCode. HttpsServiceTest shows data is null for a 404 body.
 */
package com.obvovan.sdk.lmprinter

/**
 * The outcome of an IHttpsService request. statusCode is -1 and headerFields is empty when no
 * response was received; data is null when no body was read.
 */
internal class HttpResponse(
    val result: Result,
    val statusCode: Int,
    val data: ByteArray?,
    val headerFields: Map<String?, List<String>>,
) {
    enum class Result { Success, Timeout, UnknownHost, FailedSSL, NoResponse, OtherError }
}
