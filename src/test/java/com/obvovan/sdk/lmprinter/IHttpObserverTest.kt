/*
 * Checks that IHttpObserver.HttpResponse compares by the bytes in its data array. Equal contents
 * give equal responses and hash codes, and one different byte makes them unequal. Plain Kotlin and
 * Java arrays compare by reference, so this test pins content comparison.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.sdk.lmprinter.IHttpObserver.HTTP_Data_ContentType
import com.obvovan.sdk.lmprinter.IHttpObserver.HttpResponse.MetaErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class IHttpObserverTest {
    private fun response(data: ByteArray) =
        IHttpObserver.HttpResponse(MetaErrorCode.ResponseReceived, "", 200, data, HTTP_Data_ContentType.JSON_UTF_8)

    @Test
    fun responsesAreComparedByContent() {
        val response = response(byteArrayOf(1, 2, 3))

        assertEquals(response, response(byteArrayOf(1, 2, 3)))
        assertEquals(response.hashCode(), response(byteArrayOf(1, 2, 3)).hashCode())
        assertNotEquals(response, response(byteArrayOf(1, 2, 4)))
    }
}
