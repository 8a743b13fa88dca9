/*
 * Round-trips JSON broker settings through AesUtil: encryptPKCS5Padding turns them into cipher
 * text, Decrypt1 turns it back, and JSONUtils parses the result into MqttInfo. Text encrypted
 * under a different key makes Decrypt1 return null instead of throwing.
 */
package com.zallevan.meetinglib.util

import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.service.http.restful.result.MqttInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AesUtilTest {

    @Test
    fun encryptedMqttInfoDecryptsBackToTheSameSettings() {
        val json = """{"host":"10.0.0.5","port":"1883","extHost":"mqtt.example","extPort":"8883","webPort":"8083","userName":"board","password":"s3cret"}"""
        val cipher = AesUtil.encryptPKCS5Padding(json)
        // This rules out a pass-through that returns its input unchanged.
        assertNotEquals(json, cipher)

        val info = JSONUtils.fromJson(AesUtil.Decrypt1(cipher), MqttInfo::class.java)!!
        assertEquals("mqtt.example", info.extHost)
        assertEquals("8883", info.extPort)
        assertEquals("s3cret", info.password)
    }

    @Test
    fun textNotEncryptedWithTheBoardKeyDecryptsToNull() {
        // The other key, "another-key-0016", is sixteen characters long, the key length of
        // AES-128, so only the key differs from the board's.
        assertNull(AesUtil.Decrypt1(AesUtil.encode("{}", "another-key-0016")))
    }
}
