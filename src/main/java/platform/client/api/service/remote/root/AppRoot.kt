/*
 * Retrofit service for the account info and the home workbench groups; each api() call builds a
 * new instance through ApiClient, on the base URL C holds at that moment.
 */
package platform.client.api.service.remote.root

import app.network.api.client.remote.core.ApiClient
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem
import feature.manager.common.account.AccountInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface AppRoot {
    @GET("account/info")
    fun accountInfo(): Single<AccountInfo>

    @GET("home/workbench")
    fun workbench(): Single<List<WorkbenchGroupItem>>

    companion object {
        fun api(): AppRoot = ApiClient.create(AppRoot::class.java)
    }
}
