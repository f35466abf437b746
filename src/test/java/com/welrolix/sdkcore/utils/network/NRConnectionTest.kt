/*
 * Tests NRConnection.connect, which turns a request's response body into the type an
 * OnDataResponse asks for and then calls onResponse or onError. Most cases give it an HttpRequest
 * whose connect lambda returns a fixed Response, so no network is used; one test starts a local
 * HttpServer. Result records what arrived and whether onResponse ran on the main thread.
 */
package com.welrolix.sdkcore.utils.network

import android.graphics.Bitmap
import android.os.Looper
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.network.NRConnection.connect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NRConnectionTest {

    data class Item(val id: Int, val name: String?)

    private class Result<T>(override val type: Type, override val typeAdapter: Any? = null) : OnDataResponse<T> {
        var response: Response<T>? = null
        var error: NRError? = null
        var onMain = false
        override fun onResponse(response: Response<T>) { this.response = response; onMain = Looper.myLooper() == Looper.getMainLooper() }
        override fun onError(error: NRError) { this.error = error }
    }

    /**
     * Fixed URL and id "req-1"; connect hands back the given body and error without any network.
     */
    private fun <T : Any> load(type: Type, body: ByteArray?, adapter: Any? = null,
                               error: NRError? = null): Result<T> =
        load(type, object : HttpRequest("https://host/items", "req-1") {
            override val connect: () -> Response<ByteArray> = { Response(this, body, error) }
        }, adapter)

    private fun <T : Any> load(type: Type, request: HttpRequest, adapter: Any? = null): Result<T> {
        val result = Result<T>(type, adapter)
        val job = CoroutineScope(Dispatchers.IO).launch { connect(request, result) }
        // Robolectric's main looper runs posted work only when idled, so it is idled for as long
        // as the job runs. Otherwise callbacks posted there would not have run by the time the
        // result is read.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun connectFetchesTheUrlAndDeliversItsBody() {
        // Port 0 lets the system pick a free loopback port, which is read back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // /hello gives 200 with a plain body; any other path gives 404 with an error JSON body.
        server.createContext("/") { exchange ->
            val (code, body) = if (exchange.requestURI.path == "/hello") 200 to "hello"
                else 404 to """{"errorCode":"not_found","reason":"gone"}"""
            exchange.sendResponseHeaders(code, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            assertEquals("hello", load<String>(String::class.java, HttpRequest("$base/hello", "r")).response!!.data)
            val listType = object : TypeToken<List<Item>>() {}.type
            assertEquals(NRError("not_found", "gone", "r"), load<List<Item>>(listType, HttpRequest("$base/x", "r")).error)
        } finally {
            server.stop(0)
        }
        // Nothing is expected to listen on port 1, so the request must fail as connection_error.
        assertEquals("connection_error", load<String>(String::class.java, HttpRequest("http://127.0.0.1:1/")).error!!.errorCode)
    }

    @Test
    fun bodiesBecomeTheRequestedType() {
        // javaObjectType gives java.lang.Boolean, not the primitive class; an empty body is
        // expected to read as true.
        assertEquals(true, load<Boolean>(Boolean::class.javaObjectType, ByteArray(0)).response!!.data)

        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        assertTrue(load<Bitmap>(Bitmap::class.java, png).response!!.data is Bitmap)

        val json = """{"id":1,"name":"a"}""".toByteArray()
        assertEquals(Item(1, "a"), load<Item>(Item::class.java, json).response!!.data)
        // The adapter replaces the default mapping: id 1 becomes 1 + 1 = 2.
        val adapter = JsonDeserializer { e, _, _ -> Item(e.asJsonObject["id"].asInt + 1, "adapted") }
        assertEquals(Item(2, "adapted"), load<Item>(Item::class.java, json, adapter).response!!.data)

        // Unit with no body succeeds with null data, delivered on the main thread.
        val unit = load<Unit>(Unit::class.java, null)
        assertNull(unit.error)
        assertNull(unit.response!!.data)
        assertTrue(unit.onMain)
    }

    @Test
    fun failuresReachOnErrorTaggedWithRequestId() {
        val listType = object : TypeToken<List<Item>>() {}.type
        // An error-shaped body fails even though the Response carries no error, and the error is
        // tagged with the request id.
        val parsed = load<List<Item>>(listType, """{"errorCode":"not_found","reason":"gone"}""".toByteArray()).error!!
        assertEquals(NRError("not_found", "gone", "req-1"), parsed)

        // Unlike Boolean and Unit, an empty String body and a null Item body fail.
        assertEquals("empty_response_error", load<String>(String::class.java, ByteArray(0)).error!!.errorCode)
        assertEquals("empty_response_error", load<Item>(Item::class.java, null).error!!.errorCode)

        // An error already in the Response reaches onError with the request id filled in.
        val failed = load<String>(String::class.java, null, error = NRError("http_error", "404"))
        assertEquals(NRError("http_error", "404", "req-1"), failed.error)
    }
}
