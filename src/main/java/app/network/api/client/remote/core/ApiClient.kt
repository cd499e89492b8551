/*
 * Declares the Retrofit services for the workbench and stock endpoints and builds their
 * implementations. Every create call builds a new Retrofit on the OkHttp client it shares with
 * RSungNet's form posts. It uses the value C.BaseUrl holds at that moment, Gson for bodies and
 * replies, and RxJava 3 Single as the result type. Each endpoint path is relative, so it is
 * appended to that base URL.
 */
package app.network.api.client.remote.core

import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.tools.okhttp.request.GetOutWarehouseListRequest
import com.rs.dhb.tools.okhttp.request.InboundListRequest
import com.rs.dhb.tools.okhttp.request.ShippingTicketsRequest
import com.rs.dhb.tools.okhttp.response.PageModel
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WorkbenchApi {
    @GET("workbench/commonUsed")
    fun getCommonUsed(): Single<List<WorkbenchGroupItem>>

    @GET("workbench/allFun")
    fun getAllFun(): Single<List<WorkbenchGroupItem>>

    @POST("workbench/reset")
    fun resetDefault(): Single<Any>
}

interface WarehouseApi {
    /**
     * Gson turns the request into the JSON body and, by its default, leaves out every field that
     * is null.
     */
    @POST("stock/shippingTickets")
    fun getShippingTickets(@Body request: ShippingTicketsRequest): Single<PageModel<Any>>

    @POST("stock/outList")
    fun getOutWarehouseList(@Body request: GetOutWarehouseListRequest): Single<PageModel<Any>>

    @POST("stock/inboundList")
    fun getInboundList(@Body request: InboundListRequest): Single<PageModel<Any>>
}

object ApiClient {
    /**
     * These are getters, not stored values: each read builds a fresh service on the base URL
     * current at that read.
     */
    val workbenchApi: WorkbenchApi get() = create(WorkbenchApi::class.java)
    val warehouseApi: WarehouseApi get() = create(WarehouseApi::class.java)

    /** A Retrofit service on [C.BaseUrl], which the start may set at any time. */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(C.BaseUrl)
        .client(RSungNet.client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(service)
}
