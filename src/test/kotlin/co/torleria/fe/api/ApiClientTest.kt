/*
 * Tests ApiClient against one backend shared by the class and against a raw socket server. It
 * checks that success and message come from the response envelope, that a body which is not JSON
 * becomes a failed response, that a reset connection is retried once, and how toFriendlyMessage
 * chooses a user message for an exception.
 */
package co.torleria.fe.api

import StandInBackend
import co.torleria.fe.api.ApiClientKt.toFriendlyMessage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.IOException
import java.net.ServerSocket
import kotlin.concurrent.thread

class ApiClientTest {
    companion object {
        lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic fun start() { backend = StandInBackend.start(0) }
        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun successAndFailureComeFromTheEnvelope() = runBlocking {
        val api = ApiClient(backend.baseUrl())
        val apps = api.appList()
        assertTrue(apps.success)
        assertTrue(apps.data.jsonArray.isNotEmpty())
        // A blank USER_CODE fails, and the message is the one the backend put in the envelope.
        val blank = api.call("register_device", mapOf("DEVICE_ID" to "dev-new", "USER_CODE" to "", "APP_CODE" to "YAZA"))
        assertFalse(blank.success)
        assertEquals("UserCode Kosong", blank.message)
    }

    @Test
    fun aBodyThatIsNotJsonIsAFailedResponse() = runBlocking {
        // the query swallows "/api_fe": the stand-in answers a missing file with plain text
        val r = ApiClient("${backend.baseUrl()}/files/none?x=").call("app_list")
        assertFalse(r.success)
        // The failure message is the client's own text, not the server's plain-text body.
        assertEquals("Respons server tidak valid", r.message)
    }

    @Test
    fun aConnectionResetIsRetriedOnce() = runBlocking {
        // Port 0 takes any free port, which the client then reads from localPort.
        val server = ServerSocket(0)
        var requests = 0
        thread {
            server.use {
                // Serves exactly two connections: the first is reset after reading the request,
                // and the second gets a valid envelope.
                repeat(2) { n ->
                    server.accept().use { s ->
                        requests++
                        val input = s.getInputStream()
                        val head = StringBuilder()
                        // Reads the headers byte by byte up to the blank line, then the body by
                        // Content-Length, so the whole request is consumed before replying or
                        // resetting.
                        while (!head.endsWith("\r\n\r\n")) head.append(input.read().toChar())
                        val length = Regex("(?i)content-length: *(\\d+)").find(head)!!.groupValues[1].toInt()
                        input.readNBytes(length)
                        if (n == 0) {
                            // With linger on and a timeout of 0, the close at the end of use sends
                            // a TCP RST instead of a normal FIN.
                            s.setSoLinger(true, 0) // close with a reset
                        } else {
                            val body = """{"Success":true,"Message":"ok","Data":{}}"""
                            s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n" +
                                "Content-Length: ${body.length}\r\nConnection: close\r\n\r\n$body").toByteArray())
                        }
                    }
                }
            }
        }
        val r = ApiClient("http://127.0.0.1:${server.localPort}/api").call("app_list")
        assertTrue(r.success)
        // Two requests show one attempt was reset and the single retry succeeded.
        assertEquals(2, requests)
    }

    @Test
    fun friendlyMessageTakesTheEarliestMatchingGroup() {
        // "connection reset" comes before "timeout" and "404" in the same text
        assertEquals("Koneksi Anda terputus. Silakan coba scan lagi.",
            toFriendlyMessage(IOException("Connection reset after timeout, 404")))
        // Here "404" comes before "timed out", so the 404 group wins over the timeout group.
        assertEquals("Endpoint server belum tersedia (404 Not Found). Silakan upload/deploy backend terbaru ke server.",
            toFriendlyMessage(IOException("HTTP 404 while connecting: timed out")))
        // no message: the class name (SocketTimeoutException) is matched
        assertEquals("Koneksi sedang tidak stabil, coba beberapa saat lagi.",
            toFriendlyMessage(java.net.SocketTimeoutException()))
        // A message that matches no group is shown unchanged.
        assertEquals("Saldo habis", toFriendlyMessage(IllegalStateException("Saldo habis")))
        // A message naming NoTransformationFoundException gets the generic connection text rather
        // than being shown as is.
        assertEquals("Terjadi kesalahan pada koneksi, coba beberapa saat lagi.",
            toFriendlyMessage(IllegalStateException("NoTransformationFoundException: x")))
    }
}
