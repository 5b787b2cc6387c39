// Stand-in for the studio's web API (Constants.BASE_URL), which can't be had here: a small HTTP
// server on loopback that answers only the calls the app makes, computing each answer from the
// request and the videos and users in stubs/videos.json. Media paths there become links on this
// server, which serves no media.
package videoserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class VideoServer(dataFile: File = File("stubs/videos.json")) {
    private val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)

    /** The version that the list reply names; the data file gives the first one. */
    @Volatile var appVersion: String = data["AppVersion"].asString

    /** The bodies that Studio/SaveAppReg has been sent, in order. */
    val registrations: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { answer(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val base = "http://" + exchange.requestHeaders.getFirst("Host") + "/"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val videos = data["VideoWatchList"].asJsonArray.map { withLinks(it.asJsonObject, base) }
        val reply: JsonElement? = when (exchange.requestMethod + " " + exchange.requestURI.path) {
            "GET /mWatch/GetWebVideo" -> JsonObject().apply {
                add("VideoWatchList", array(videos.onEach { it.addProperty("AppVersion", appVersion) }))
            }
            "GET /mWatch/GetWebVideoDetails" -> JsonObject().apply {
                val video = videos.find { it["VideoID"].asString == query["VideoID"] }
                add("VideoWatchDetailsList", array(videos.filter {
                    video != null && it !== video && it["PlaylistName"] == video["PlaylistName"]
                }))
            }
            "POST /Studio/SaveAppReg" -> JsonObject().also {
                registrations += exchange.requestBody.reader().readText()
            }
            "GET /users" -> array(data["users"].asJsonArray.map { withLinks(it.asJsonObject, base) })
            else -> null
        }
        val body = reply?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    /** A copy of the item whose media paths are links on this server. */
    private fun withLinks(item: JsonObject, base: String) = item.deepCopy().apply {
        entrySet().filter { it.value.asString.startsWith("media/") }
            .forEach { addProperty(it.key, base + it.value.asString) }
    }
}
