/*
 * Declares the internal contract for sending an HTTP request and getting a typed response,
 * alongside two calls that act on the raw port and report success as a Boolean. The nested enums
 * describe the request method, the content type of the data and the kind of credential to use. The
 * nested HttpResponse carries a meta error code and message next to the status code and data.
 */
package com.obvovan.sdk.lmprinter

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Objects

/**
 * Internal interface.
 */
internal interface IHttpObserver {
    enum class HTTP_Method { GET, POST, GET_OVER_POST, PUT_OVER_POST }
    enum class HTTP_Data_ContentType {
        JSON_UTF_8, BINARY, XML_UTF_8, X_WWW_FORM_URL_ENCODED, Other, None
    }
    enum class CredentialType { None, EWS_Password }
    data class HttpResponse(
        val metaErrorCode: MetaErrorCode,
        val metaErrorMessage: String,
        val statusCode: Int,
        val data: ByteArray,
        val dataType: HTTP_Data_ContentType
    ) {
        enum class MetaErrorCode {
            ResponseReceived, MissingCredential, InvalidCredential,
            ExpiredCredential, MismatchedCredentialFormat, ConnectionFailed,
            SequenceLogicError
        }
        /**
         * The generated data-class equality would compare the ByteArray by reference, so this
         * compares its contents instead.
         */
        override fun equals(other: Any?): Boolean {
            // A null argument is never equal.
            other ?: return false
            if (this === other) return true
            if (other !is HttpResponse) return false
            return metaErrorCode == other.metaErrorCode
                    && metaErrorMessage == other.metaErrorMessage
                    && statusCode == other.statusCode
                    && data.contentEquals(other.data)
                    && dataType == other.dataType
        }

        override fun hashCode(): Int {
            // Uses contentHashCode so that two responses equal under equals, including their byte
            // contents, also share a hash code.
            return Objects.hash(metaErrorCode, metaErrorMessage, statusCode, data.contentHashCode(), dataType)
        }
    }
    fun suspendRawPort(): Boolean
    /**
     * Declares these checked exceptions so that Java callers see them and must handle them.
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun httpRequest(
        uri: String,
        method: HTTP_Method,
        query: Map<String, String>,
        data: ByteArray?,
        dataType: HTTP_Data_ContentType,
        credentialType: CredentialType,
        entireTimeoutMillSec: Int
    ): HttpResponse
    fun releaseRawPort(): Boolean
}
