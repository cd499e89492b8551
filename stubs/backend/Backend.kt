// Stand-in for the app's own server, which can't be had here: a small HTTP server on a free
// loopback port that keeps its data and computes every answer from it. The start and the tests run
// it in-process and point C.BaseUrl at it.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

class Backend {
    class Item(val key: String, val name: String)
    class Group(val name: String?, val items: List<Item>?)
    class Order(val status: String, val pay_status: String)
    class Ticket(val status: String, val daysAgo: Int)

    private val pending = Item("m/order/orderlist/status/pending", "待审核")
    private val stockUp = Item("m/order/orderlist/status/stock_up", "待备货")
    private val payWait = Item("m/order/orderlist/pay_status/wait", "待收款")
    private val shipped = Item("m/order/orderlist/status/shipped", "待收货")
    private val shippingList = Item("m/stock/shippingList", "发货单")
    private val outList = Item("m/stock/outlist", "出库单")
    private val inStockList = Item("m/stock/inStockList", "入库单")

    /** All function groups; the home workbench shows them too. */
    val allFun = mutableListOf(
        Group("订单", listOf(pending, stockUp, payWait, shipped, Item("m/order/add", "代客下单"))),
        Group(null, listOf(shippingList, outList, inStockList)),
        Group("报表", listOf()),
    )
    val defaultCommon = listOf(Group("常用", listOf(pending, outList)))
    var common = listOf(Group("常用", listOf(pending, Item("", "未配置"), shipped)), Group("库存", listOf(inStockList)))
    val orders = mutableListOf(
        Order("pending", "wait"), Order("pending", "paid"), Order("stock_up", "wait"),
        Order("stock_up", "paid"), Order("stock_up", "paid"), Order("shipped", "paid"),
    )
    val shippingTickets = mutableListOf(Ticket("shipped", 0), Ticket("shipped", 12), Ticket("shipped", 45), Ticket("signed", 3))
    val outboundTickets = mutableListOf(Ticket("stock_up", 29), Ticket("stock_up", 30), Ticket("done", 1))
    val inboundTickets = mutableListOf(Ticket("pending", 2), Ticket("pending", 5), Ticket("pending", 8), Ticket("done", 1))
    val permissions = mutableMapOf("HomeManager" to mutableListOf("standbyEvents"))

    /** Each request's path, and "c/a" for a form post. */
    val served = CopyOnWriteArrayList<String>()
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Starts the server and gives its base URL. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = answer(exchange.requestURI.path, body)?.let { gson.toJson(it).toByteArray() }
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> answer?.let { out.write(it) } }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() = server?.stop(0)

    private fun answer(path: String, body: String): Any? {
        served += path
        return when (path) {
            "/" -> form(body)
            "/account/info" -> mapOf("permissions" to permissions)
            "/home/workbench", "/workbench/allFun" -> allFun
            "/workbench/commonUsed" -> common
            "/workbench/reset" -> true.also { common = defaultCommon }
            "/stock/shippingTickets" -> page(shippingTickets, body)
            "/stock/outList" -> page(outboundTickets, body)
            "/stock/inboundList" -> page(inboundTickets, body)
            else -> null
        }
    }

    /** The form post routed by "c" and "a"; standbyEvents gives the pending order counts. */
    private fun form(body: String): Any? {
        val form = body.split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        served += "${form["c"]}/${form["a"]}"
        if (form["c"] != "HomeManager" || form["a"] != "standbyEvents") return null
        fun count(match: (Order) -> Boolean) = mapOf("value" to orders.count(match).toString())
        return mapOf(
            "data" to mapOf(
                "pending_check_order" to count { it.status == "pending" },
                "pending_stock" to count { it.status == "stock_up" },
                "pending_check_money" to count { it.pay_status == "wait" },
                "pending_deliver" to count { it.status == "shipped" },
            )
        )
    }

    /** The tickets of the request's status dated from start_time to start_time_end (today when absent). */
    private fun page(tickets: List<Ticket>, body: String): Any {
        val request = gson.fromJson(body, Map::class.java)
        val today = LocalDate.now()
        val from = (request["start_time"] as String?)?.let(LocalDate::parse) ?: LocalDate.MIN
        val to = (request["start_time_end"] as String?)?.let(LocalDate::parse) ?: today
        val hits = tickets.filter {
            it.status == request["status"] && today.minusDays(it.daysAgo.toLong()) in from..to
        }
        return mapOf("list" to hits.take(20), "count" to hits.size)
    }
}
