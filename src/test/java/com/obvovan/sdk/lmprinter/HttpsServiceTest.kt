/*
 * Runs HttpsService over real TLS against a local MockWebServer. A throwaway root signs the
 * server's localhost certificate, and the client context trusts only that root. The tests cover
 * query encoding, body and headers, chunked upload with progress, and a 404. They also cover how
 * certificate, host and timeout failures map to Result kinds.
 */
package com.obvovan.sdk.lmprinter

import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.SocketEffect
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class HttpsServiceTest {
    /**
     * certificateAuthority(0) gives a root that may sign end certificates but no intermediate
     * ones.
     */
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()
    private val trusted = HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build().sslContext()
    private val server = MockWebServer()

    @Before
    fun startServer() {
        // The name must be localhost, or the default hostname verifier that the helper passes
        // rejects the server.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(root).build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory())
        server.start()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Uses a fixed path status, an Accept header and a 2000 ms connect timeout. The read timeout
     * is 0 unless a test sets it, and URLConnection takes 0 as no limit.
     */
    private fun request(
        method: String = "GET",
        query: Map<String, String> = mapOf(),
        body: ByteArray? = null,
        listener: ProgressListener? = null,
        readTimeout: Int = 0,
        sslContext: SSLContext = trusted,
        host: String = "${server.hostName}:${server.port}",
    ) = HttpsService(host).httpsRequest(
        "status", query, method, mapOf("Accept" to "text/plain"), body, sslContext,
        HttpsURLConnection.getDefaultHostnameVerifier(), listener, readTimeout, 2000,
    )

    @Test
    fun getSendsTheEncodedQueryAndReturnsBodyAndHeaders() {
        server.enqueue(MockResponse.Builder().addHeader("X-Printer", "ready").body("online").build())

        val response = request(query = linkedMapOf("name" to "label 1&2", "copies" to "3"))

        // Spaces become + and & becomes %26, as in form encoding, and linkedMapOf fixes the
        // parameter order.
        assertEquals("/status?name=label+1%262&copies=3", server.takeRequest().target)
        assertEquals(HttpResponse.Result.Success, response.result)
        assertEquals(200, response.statusCode)
        assertEquals("online", String(response.data!!))
        assertEquals(listOf("ready"), response.headerFields["X-Printer"])
    }

    @Test
    fun postSendsTheWholeBodyAndReportsProgress() {
        server.enqueue(MockResponse.Builder().build())
        val body = ByteArray(20000) { it.toByte() }
        val progress = mutableListOf<Pair<Int, Int>>()

        // The lambda works as a ProgressListener because ProgressListener is a fun interface.
        val response = request("POST", body = body, listener = { sent, total -> progress.add(sent to total) })

        assertEquals(200, response.statusCode)
        assertArrayEquals(body, server.takeRequest().body!!.toByteArray())
        assertTrue(progress.size > 1)
        // The reports must rise in sent bytes and end at the full size.
        assertEquals(progress.sortedBy { it.first }, progress)
        assertEquals(20000 to 20000, progress.last())
    }

    @Test
    fun otherStatusIsSuccessWithoutData() {
        server.enqueue(MockResponse.Builder().code(404).body("missing").build())

        val response = request()

        // Success only means a response came back. A non-200 body is left unread, so data is null.
        assertEquals(HttpResponse.Result.Success, response.result)
        assertEquals(404, response.statusCode)
        assertNull(response.data)
    }

    @Test
    fun failuresBecomeResultKinds() {
        val otherRoot = HeldCertificate.Builder().certificateAuthority(0).build()
        val untrusted = HandshakeCertificates.Builder().addTrustedCertificate(otherRoot.certificate).build().sslContext()
        // The server chains to a root that this context doesn't trust, so the handshake fails.
        assertEquals(HttpResponse.Result.FailedSSL, request(sslContext = untrusted).result)

        // The .invalid top-level domain never resolves.
        assertEquals(HttpResponse.Result.UnknownHost, request(host = "printer.invalid").result)

        // Stall holds the response back, so the 200 ms read timeout runs out before any status
        // arrives.
        server.enqueue(MockResponse.Builder().onResponseStart(SocketEffect.Stall).build())
        val timeout = request(readTimeout = 200)
        assertEquals(HttpResponse.Result.Timeout, timeout.result)
        assertEquals(-1, timeout.statusCode)
    }
}
