package rs.dhb.manager.business.workbench.viewmodel

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import app.network.api.client.remote.core.ApiClient
import app.workbench.data.item.util.WorkbenchItemFilter

import com.rs.dhb.R
import com.rs.dhb.base.app.AppSession
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.tools.okhttp.HttpErrorHandler
import com.rs.dhb.tools.okhttp.RxUtils
import com.rs.dhb.tools.okhttp.request.GetOutWarehouseListRequest
import com.rs.dhb.tools.okhttp.request.InboundListRequest
import com.rs.dhb.tools.okhttp.request.ShippingTicketsRequest
import com.rs.dhb.tools.okhttp.response.PageModel
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem.WorkbenchItem
import com.rs.dhb.utils.EventBusHelper
import com.rs.dhb.view.datetime.DHBDateTimeRangeSelBizPopup
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.net.NetworkCallback
import com.rsung.dhbplugin.view.LoadingDialogHelper

import io.reactivex.rxjava3.core.Single

import java.util.ArrayList

import rs.dhb.manager.Utils.KeyUtils
import rs.dhb.manager.Utils.PermissionUtils
import rs.dhb.manager.base.DHBViewModel
import rs.dhb.manager.business.common.model.event.PageRefreshEvent
import rs.dhb.manager.business.inboundOrder.model.InboundTicketStatusEnum
import rs.dhb.manager.business.shipping.model.ShippingTicketStatus
import rs.dhb.manager.home.model.WaitOfficeDataResult
import rs.dhb.manager.home.model.WaitOfficeDataResult.WaitOfficeData
import rs.dhb.manager.order.model.OrderStatusEnum
import rs.dhb.manager.view.PopupHelper

class MWorkbenchVM : DHBViewModel() {

    /**
     * Set to true once both lists have been replaced, and to false when either request fails.
     */
    var loadDataLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val todoLiveData: MutableLiveData<WorkbenchItem> = MutableLiveData()
    /**
     * Refilled in place with clear then addAll on each successful load, so any holder of this same
     * list object sees the new contents.
     */
    var commonUsedData: MutableList<WorkbenchItem> = ArrayList()
    var allFunData: MutableList<WorkbenchGroupItem> = ArrayList()
    /**
     * One-shot flag that resetItems sets and the next successful loadData reads and clears.
     */
    var handleResetDefaultConfig: Boolean = false

    /**
     * Matches the item's parsed key against four order-list paths. On a match, the badge is the
     * entry's string value parsed as an integer: "12" gives 12, while a missing entry or a
     * non-numeric value gives null. The entry itself is kept as the item's argument.
     */
    private fun processWaitOfficeItem(item: WorkbenchItem, data: WaitOfficeData) {
        when (KeyUtils.parsePath(item.key)) {
            "/m/order/orderlist/status/stock_up" -> {
                item.badge = data.pending_stock?.value?.toIntOrNull()
                item.argument = data.pending_stock
            }
            "/m/order/orderlist/status/pending" -> {
                item.badge = data.pending_check_order?.value?.toIntOrNull()
                item.argument = data.pending_check_order
            }
            "/m/order/orderlist/pay_status/wait" -> {
                item.badge = data.pending_check_money?.value?.toIntOrNull()
                item.argument = data.pending_check_money
            }
            "/m/order/orderlist/status/shipped" -> {
                item.badge = data.pending_deliver?.value?.toIntOrNull()
                item.argument = data.pending_deliver
            }
        }
        // Every item is set on the main thread, so observers get each one, including ones whose key
        // matched no path.
        todoLiveData.value = item
    }

    @SuppressLint("CheckResult")
    fun loadData(showLoading: Boolean = true) {
        if (showLoading) {
            LoadingDialogHelper.show(activity, "加载中...")
        }
        // Groups with null items are skipped. Every other group has its items replaced by the
        // filtered list, and then all items are flattened in group order.
        val flat = RxUtils.convert(ApiClient.workbenchApi.getCommonUsed()).map { groups ->
            for (group in groups) {
                val items = group.items ?: continue
                group.items = WorkbenchItemFilter.filter(items)
            }
            groups.flatMap { it.items ?: ArrayList() }
        }

        val allFun = RxUtils.convert(ApiClient.workbenchApi.getAllFun())
        // The combiner runs only when both requests succeed. If either one fails, the error branch
        // runs and neither list is changed.
        val load = Single.zip(flat, allFun) { items, dataset ->
            commonUsedData.clear()
            commonUsedData.addAll(items)

            allFunData.clear()
            allFunData.addAll(dataset)
        }
        // The chain is bound to the activity's lifecycle, so activity must be set before calling,
        // or the non-null assertion throws.
        RxUtils.bindLifecycle(load, activity!!).subscribe({
            loadDataLiveData.value = true
            if (handleResetDefaultConfig) {
                handleResetDefaultConfig = false
                PopupHelper.show(activity!!, activity!!.getString(R.string.default_settings_restored))
            }
            loadTodoData()
            LoadingDialogHelper.dismiss()
        }, {
            // The success branch dismisses the dialog whether or not it was shown, while this
            // branch dismisses it only when showLoading is true.
            if (showLoading) {
                LoadingDialogHelper.dismiss()
            }
            loadDataLiveData.value = false
            HttpErrorHandler.handle(it)
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the activity reference so the cleared view model no longer keeps the activity
        // reachable.
        activity = null
    }

    fun loadTodoData() {
        loadWaitOfficeData()
        loadBadgeCounts(activity!!, allFunData) {
            todoLiveData.value = it
        }
    }

    fun resetItems() {
        LoadingDialogHelper.show(activity, "加载中...")
        // On success, this posts a refresh event for the workbench setting page and leaves
        // handleResetDefaultConfig set, so the next successful loadData shows the "default
        // settings restored" notice once.
        RxUtils.convertAndBind(ApiClient.workbenchApi.resetDefault(), activity!!).subscribe({
            LoadingDialogHelper.dismiss()
            handleResetDefaultConfig = true
            EventBusHelper.post(PageRefreshEvent(PageRefreshEvent.Page.WORKBENCH_SETTING))
        }, {
            LoadingDialogHelper.dismiss()
        })
    }

    private fun loadWaitOfficeData() {
        // Without the standbyEvents permission, no request is sent and no office badges are set.
        if (!PermissionUtils.hasPermission("HomeManager", "standbyEvents")) {
            return
        }
        // Posts to C.BaseUrl with request code 104. The c and a fields name the endpoint, and the
        // val field carries a JSON string of the session key, device type and current version.
        RSungNet.doPostWithHandleError(activity, object : NetworkCallback {
            // Parses the string form of the result. If parsing fails or data is null, nothing
            // changes; otherwise every item of every group is passed to processWaitOfficeItem.
            override fun networkSuccess(requestCode: Int, result: Any?) {
                (JsonUtils.parse(result.toString(), WaitOfficeDataResult::class.java))?.data?.let { data ->
                    allFunData.forEach { funGroup ->
                        funGroup.items?.forEach { funItem ->
                            processWaitOfficeItem(funItem, data)
                        }
                    }
                }
            }
        }, C.BaseUrl, 104, mapOf<String, Any>(
            "c" to "HomeManager",
            "a" to "standbyEvents",
            "val" to JsonUtils.toJson(mapOf<String, Any>(
                "skey" to AppSession.skey,
                "device_type" to C.getDeviceType(),
                "current_version" to AppSession.currentVersion()
            ))
        ))
    }

    /**
     * Takes the activity and group list as parameters, so the badge loader uses no state of a view
     * model instance.
     */
    companion object {
        // Loads the pending counts of the stock lists of the last 30 days and reports them as badges
        fun loadBadgeCounts(
            activity: FragmentActivity,
            allFunData: List<WorkbenchGroupItem>,
            onUpdate: (WorkbenchItem) -> Unit
        ) {
            // Both bounds come from the last-30-days range, but the out-warehouse request uses
            // only start_time.
            val (startTime, endTime) = DHBDateTimeRangeSelBizPopup.RangeType.LAST_30_DAYS.getTimePair()
            // The group lookup compares item.key with the path minus its leading slash, for
            // example "m/stock/outlist". The badge target is later matched by parsePath(key)
            // against the full path, so the badged item must satisfy both comparisons. A path with
            // no matching group is skipped.
            listOf(
                "/m/stock/shippingList" to ShippingTicketsRequest::class,
                "/m/stock/outlist" to GetOutWarehouseListRequest::class,
                "/m/stock/inStockList" to InboundListRequest::class
            ).forEach { pair ->
                val group = allFunData.find { group ->
                    group.items?.any { item -> item.key == pair.first.removeRange(0, 1) } == true
                } ?: return@forEach
                // Dispatches on the class object. The else branch returns null, which skips the
                // entry.
                val request = when (pair.second) {
                    GetOutWarehouseListRequest::class -> GetOutWarehouseListRequest().apply {
                        status = OrderStatusEnum.STOCK_UP.status
                        status_name = OrderStatusEnum.STOCK_UP.statusName
                        start_time = startTime
                    }

                    InboundListRequest::class -> InboundListRequest().apply {
                        status = InboundTicketStatusEnum.PENDING.key
                        status_name = InboundTicketStatusEnum.PENDING.value
                        start_time = startTime
                        start_time_end = endTime
                    }

                    ShippingTicketsRequest::class -> ShippingTicketsRequest().apply {
                        status = ShippingTicketStatus.SHIPPED.key
                        status_name = ShippingTicketStatus.SHIPPED.value
                        date_type = ShippingTicketsRequest.TimeType.OUTSTOCK.code
                        start_time = startTime
                        start_time_end = endTime
                    }

                    else -> null
                } ?: return@forEach

                // The out-warehouse result is mapped into a PageModel that copies only list and
                // count, so all three sources emit a PageModel whose count becomes the badge.
                val pageSource = when (request) {
                    is ShippingTicketsRequest -> RxUtils.convertAndBind(
                        ApiClient.warehouseApi.getShippingTickets(request), activity
                    )
                    is GetOutWarehouseListRequest -> RxUtils.autoDispose(
                        RxUtils.convertResult(ApiClient.warehouseApi.getOutWarehouseList(request))
                            .map { result ->
                                PageModel<Any?>().apply {
                                    list = result.list
                                    count = result.count
                                }
                            },
                        activity
                    )

                    is InboundListRequest -> RxUtils.convertAndBind(
                        ApiClient.warehouseApi.getInboundList(request), activity
                    )
                    else -> null
                }
                pageSource ?: return@forEach

                // Each of the three requests completes on its own schedule. A failure is only
                // printed, leaving that item's badge as it was.
                pageSource.subscribe({ pageModel: PageModel<*> ->
                    val item = group.items?.find {
                        KeyUtils.parsePath(it.key) == pair.first
                    } ?: return@subscribe
                    // The badge is the page model's count, so an empty result sets it to that
                    // count rather than clearing it.
                    item.badge = pageModel.count
                    onUpdate(item)
                }, { e: Throwable ->
                    e.printStackTrace()
                })
            }
        }
    }
}
