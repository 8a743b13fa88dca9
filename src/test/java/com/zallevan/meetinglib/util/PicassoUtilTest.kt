/*
 * Checks that the OkHttp client PicassoUtil builds for images refuses a certificate this JVM does
 * not trust, and accepts it once the ignore-certificate setting is saved. A GraphStandIn HTTPS
 * server with a self-signed certificate is expected to answer the logo request. The first call
 * must fail its TLS handshake; after the setting is stored, a newly requested client must complete
 * the same call.
 */
package com.zallevan.meetinglib.util

import com.zallevan.graphstandin.GraphStandIn
import com.zallevan.meetinglib.repository.CommonRepository
import okhttp3.Request
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PicassoUtilTest {

    @Test
    fun imagesComeOnlyFromTrustedServersUnlessTheSettingIgnoresCertificates() {
        // an HTTPS server whose self-signed certificate this JVM does not trust
        val server = GraphStandIn()
        try {
            val logo = Request.Builder().url("https://graph.microsoft.com/logo.png").build()
            try {
                PicassoUtil.getUnsafeOkHttpClient().newCall(logo).execute().close()
                fail("an image was loaded from a server whose certificate is not trusted")
            } catch (expected: SSLHandshakeException) {
            }
            CommonRepository.saveIgnoreCertificate(true, RuntimeEnvironment.getApplication())
            // getUnsafeOkHttpClient is called again after saving so that the new setting can
            // apply; any exception thrown here fails the test.
            PicassoUtil.getUnsafeOkHttpClient().newCall(logo).execute().close()
        } finally {
            // The finally block stops the server even when fail throws.
            server.stop()
        }
    }
}
