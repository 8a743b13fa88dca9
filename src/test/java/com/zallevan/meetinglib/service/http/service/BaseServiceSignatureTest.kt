/*
 * Checks that requests made by RestService carry the bearer authorization and a signature header
 * computed over the request. A JDK HttpServer on a free local port puts each request's URI and
 * headers on a queue and answers {"code":0}. The test points the server-url preference at that
 * port, saves a login, makes one call, then rebuilds the expected signature with MessageDigest and
 * compares. The server must already be started when the preference is written, because the port is
 * known only once it is bound.
 */
package com.zallevan.meetinglib.service.http.service

import android.preference.PreferenceManager
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.util.PlatformUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BaseServiceSignatureTest {
    /**
     * The handler runs on the server's own thread, so a blocking queue hands each request to the
     * test thread, which waits on it with poll.
     */
    private val received = LinkedBlockingQueue<Pair<String, Headers>>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received.add(exchange.requestURI.toString() to exchange.requestHeaders)
            val body = """{"code":0}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            // The declared length equals body.size, so the client reads exactly this body.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /**
     * Lowercase hex with two digits per byte, so a digest byte 0x0a becomes "0a" and a negative
     * byte such as -1 becomes "ff".
     */
    private fun hex(algorithm: String, text: String) =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun requestIsSignedWithTokenKeyTimestampPathAndQuery() {
        val context = BaseApplication.getContext()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.pref_key_server_url), "http://127.0.0.1:${server.address.port}").commit()
        CommonRepository.saveLoginInfo(LoginResult().apply {
            access_token = "tok-1"
            token_type = "bearer"
            tenant_id = "7"
        })

        // Both callbacks do nothing; the test only looks at what reaches the server.
        RestService.getInstance().getMeetingRooms("example.com", "1", {}, {})

        // If no request arrives within ten seconds, poll returns null and !! fails the test.
        val (uri, headers) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/vsk/virsical-map/business-bind/findAllRooms?domainName=example.com&signTypes=1", uri)
        assertEquals("bearer tok-1", headers.getFirst("Authorization"))
        val timestamp = headers.getFirst("vsk-timestamp")
        assertNotNull(timestamp)
        // SHA-256(token + MD5(deviceId_tenantId) + timestamp + path without /vsk/module + sorted query)
        val key = hex("MD5", PlatformUtil.getDeviceId() + "_7")
        // The timestamp is read from the request's own header, so both sides hash the same text;
        // the query appears in the braced form {domainName=example.com,signTypes=1}.
        val expected = hex("SHA-256", "tok-1" + key + timestamp + "/business-bind/findAllRooms{domainName=example.com,signTypes=1}")
        assertEquals(expected, headers.getFirst("vsk-signature"))
    }
}
