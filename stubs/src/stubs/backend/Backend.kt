/*
 * Stand-in for the print-and-post backend behind the app's base URL (RetrofitFactory), which can't
 * be had here: a small HTTP server on this machine for the five calls the app makes (getPrice,
 * checkVersion, checkCouponValidity/v3, send/v2, checkPayment/v2), answering from its own price
 * table, coupon rules, version and orders. Its payment page (/pay/<cartId>) stands in for the
 * billing host: it takes no payment, so a paid order stays unpaid.
 * Backend().start() returns the base URL; the system property sender.api.url points the app at it.
 * It also runs alone: main([port]) prints the base URL.
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipInputStream

class Backend(
    var latestVersion: String = "2.0.24",
    var requiredVersion: String = "2.0.0"
) {
    /** [percent] off [items] cards of the cart (-1: all of them); the cart must hold that many. */
    class Coupon(val percent: Int, val items: Int)

    class Order(val cartId: String, val orderRef: String, val transactionId: Int, var status: String)

    private class PriceRow(val itemNumber: String, val price: Int, val descriptionHU: String, @Transient val discount: Int)

    val coupons = mutableMapOf("TAVASZ10" to Coupon(10, -1), "HAROM20" to Coupon(20, 3), "INGYEN" to Coupon(100, -1))
    val orders = mutableMapOf<String, Order>()
    lateinit var baseUrl: String
        private set
    private lateinit var server: HttpServer
    private val gson = Gson()

    // Price list region -> price without and with an envelope, where to
    private val regions = mapOf(
        "domestic" to Triple(490, 690, "belföldre"),
        "eu" to Triple(790, 990, "EU-országba"),
        "international" to Triple(990, 1190, "külföldre"),
    )

    fun start(port: Int = 0): String {
        val address = InetAddress.getLoopbackAddress()
        server = HttpServer.create(InetSocketAddress(address, port), 0)
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        baseUrl = "http://${address.hostAddress}:${server.address.port}/rest/"
        return baseUrl
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val body = exchange.requestBody.readBytes()
        val path = exchange.requestURI.path
        val reply = try {
            when ("${exchange.requestMethod} $path") {
                "GET /rest/getPrice" -> priceList()
                "GET /rest/checkVersion" -> version()
                "POST /rest/checkCouponValidity/v3" -> gson.fromJson(String(body), JsonObject::class.java)
                    .let { checkCoupon(it.text("token"), it.text("couponCode")) }
                "POST /rest/send/v2" -> takeOrder(exchange.requestHeaders.getFirst("Content-Type"), body)
                "GET /rest/checkPayment/v2" -> checkPayment(query["transactionId"])
                else -> null
            }
        } catch (e: Exception) {
            return exchange.send(500, "Server error: $e", "text/plain")
        }
        val payId = path.removePrefix("/pay/")
        when {
            reply != null -> exchange.send(200, gson.toJson(reply), "application/json")
            path.startsWith("/pay/") && payId in orders -> exchange.send(
                200,
                "<html><body><p>Fizetés nem lehetséges, a(z) $payId rendelés fizetetlen marad.</p>" +
                    "<a href=\"example.senderapp://paymentdone?transactionid=$payId\">Vissza</a></body></html>",
                "text/html"
            )
            else -> exchange.send(404, "Not found: $path", "text/plain")
        }
    }

    private fun HttpExchange.send(code: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        responseHeaders.add("Content-Type", "$type; charset=utf-8")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.write(bytes)
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    // 0 and every discount a coupon can give
    private fun discounts() = (listOf(0) + coupons.values.map { it.percent }).distinct()

    private fun priceRow(region: String, withEnvelope: Boolean, discount: Int): PriceRow {
        val (normal, envelope, where) = regions.getValue(region)
        return PriceRow(
            "KL-${region.uppercase()}-${if (withEnvelope) "B" else "N"}-$discount",
            (if (withEnvelope) envelope else normal) * (100 - discount) / 100,
            "Képeslap $where" + (if (withEnvelope) " borítékkal" else "") +
                (if (discount > 0) ", $discount% kedvezménnyel" else ""),
            discount
        )
    }

    private fun priceList() = discounts().associate { discount ->
        "discounted_$discount" to regions.keys.associateWith { region ->
            mapOf("normal" to priceRow(region, false, discount), "withEnvelope" to priceRow(region, true, discount))
        }
    }

    private fun version() = mapOf(
        "requiredVersion" to requiredVersion,
        "latestVersion" to latestVersion,
        "versionWarningHu" to "Elérhető az alkalmazás új verziója ($latestVersion).",
        "versionWarningEn" to "A new version of the app is available ($latestVersion).",
        "versionErrorHu" to "A(z) $requiredVersion előtti verziók már nem használhatók, kérjük, frissítsen.",
        "versionErrorEn" to "Versions before $requiredVersion can no longer be used, please update.",
    )

    private fun checkCoupon(token: String?, code: String?): Map<String, Any> {
        val coupon = coupons[code]
        return when {
            token.isNullOrBlank() || code.isNullOrBlank() ->
                mapOf("statusCode" to 5, "errorTextHu" to "Hiányzó eszközazonosító vagy kuponkód.")
            coupon == null -> mapOf("statusCode" to 2, "errorTextHu" to "Érvénytelen kuponkód: $code")
            else -> mapOf(
                "statusCode" to 0,
                "discount" to "discount.${coupon.percent}_percent",
                "itemAmount" to coupon.items,
                "explanationHu" to "${coupon.percent}% kedvezmény " +
                    if (coupon.items == -1) "minden képeslapra." else "${coupon.items} képeslapra, ha legalább ennyi van a kosárban."
            )
        }
    }

    private fun takeOrder(contentType: String, body: ByteArray): Map<String, Any?> {
        val files = unzip(formPart(contentType, body, "cart.zip"))
        val cart = gson.fromJson(String(files.getValue("cart.json")), JsonObject::class.java)
        val items = cart.getAsJsonArray("cartItems").map { it.asJsonObject }
        val code = cart.text("couponCode")
        val coupon = coupons[code]
        val table = discounts().flatMap { d -> regions.keys.flatMap { r -> listOf(priceRow(r, false, d), priceRow(r, true, d)) } }
            .associateBy { it.itemNumber }
        val rows = items.map { table[it.text("itemNumber")] }
        fun refuse(errorCode: Int, message: String) =
            mapOf("errorCode" to errorCode, "errorMessage" to message, "data" to emptyMap<String, Any>())

        items.firstOrNull { it.text("imageName") !in files }?.let { return refuse(8, "Hiányzó kép: ${it.text("imageName")}") }
        if (code != null && (coupon == null || coupon.items > items.size)) return refuse(2, "A kupon nem érvényes: $code")
        if (items.indices.any { rows[it]?.price != items[it]["price"].asInt || rows[it]!!.discount !in setOf(0, coupon?.percent) } ||
            coupon != null && coupon.items != -1 && rows.count { it!!.discount > 0 } > coupon.items
        ) return refuse(9, "Az árak nem egyeznek az árlistával.")

        val total = items.sumOf { it["price"].asInt * it.getAsJsonArray("backboardDatas").size() }
        val number = 1001 + orders.size
        val order = Order("$number", "SND-$number", if (total == 0) 0 else 500000 + number, if (total == 0) "FINISHED" else "INIT")
        orders[order.cartId] = order
        return mapOf(
            "errorCode" to if (total == 0) 0 else 1,
            "data" to mapOf(
                "cartId" to order.cartId,
                "azonosito" to order.orderRef,
                "posURL" to if (total == 0) null else baseUrl.replace("/rest/", "/pay/") + order.cartId
            )
        )
    }

    // The content of the part [name] of a multipart/form-data body
    private fun formPart(contentType: String, body: ByteArray, name: String): ByteArray {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val part = String(body, Charsets.ISO_8859_1).split(boundary)
            .first { "name=\"$name\"" in it.substringBefore("\r\n\r\n") }
        return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }

    private fun unzip(zip: ByteArray): Map<String, ByteArray> = ZipInputStream(zip.inputStream()).use { input ->
        generateSequence { input.nextEntry }.associate { it.name to input.readBytes() }
    }

    private fun checkPayment(cartId: String?): Map<String, Any> {
        val order = orders[cartId] ?: return mapOf(
            "errorCode" to 6,
            "errorMessage" to "Ismeretlen tranzakció: $cartId",
            "data" to mapOf("orderRef" to "", "transactionId" to 0, "status" to "", "statusDescriptionHu" to "", "statusDescriptionEn" to "")
        )
        val paid = order.status == "FINISHED"
        return mapOf(
            "errorCode" to 0,
            "data" to mapOf(
                "orderRef" to order.orderRef,
                "transactionId" to order.transactionId,
                "status" to order.status,
                "statusDescriptionHu" to if (paid) "A rendelés ki van fizetve." else "A rendelés nincs kifizetve.",
                "statusDescriptionEn" to if (paid) "The order is paid." else "The order is not paid."
            )
        )
    }
}

fun main(args: Array<String>) {
    println(Backend().start(args.firstOrNull()?.toInt() ?: 0))
}
