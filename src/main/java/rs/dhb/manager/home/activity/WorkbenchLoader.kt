/*
 * Loads the current account, then the workbench groups, keeps the groups that have items in one
 * shared list, and writes pending-order counts into that list's items as badges before asking the
 * fragment to redraw. Control runs from loadAccountInfo to loadWorkbenchGroups once the account
 * request ends, whether it succeeded or failed. A successful group load then reaches
 * openWorkbenchEditor, which starts the badge request and hands the same list to MWorkbenchVM. The
 * list is refilled in place, so its instance never changes and badge writes land on the items the
 * fragment redraws.
 */
package rs.dhb.manager.home.activity

import com.rs.dhb.base.app.AppSession
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.tools.okhttp.ApiClient
import com.rs.dhb.tools.okhttp.onMainSmart
import com.rs.dhb.tools.okhttp.response.WorkbenchGroupItem
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.net.NetworkCallback
import feature.manager.common.account.AccountCache
import feature.manager.common.workbench.util.ItemTransformer
import platform.client.api.service.remote.root.AppRoot
import rs.dhb.manager.Utils.KeyUtils
import rs.dhb.manager.Utils.PermissionChecker
import rs.dhb.manager.business.workbench.viewmodel.MWorkbenchVM
import rs.dhb.manager.home.model.WaitOfficeDataResult

/**
 * 工作台分组的请求与数据拼装，结果交给 [MNewHomeFragment] 刷新。
 */
class WorkbenchLoader(val fragment: MNewHomeFragment) {

    /**
     * Refilled only by applyWorkbenchGroups; when the group request fails it keeps its previous
     * contents.
     */
    var workbenchGroups: MutableList<WorkbenchGroupItem> = mutableListOf()

    /**
     * Drops groups whose items are null or empty, then replaces each remaining group's items with
     * ItemTransformer's result, and returns the field itself rather than a copy.
     */
    private fun applyWorkbenchGroups(list: List<WorkbenchGroupItem>): List<WorkbenchGroupItem> {
        workbenchGroups.clear()
        workbenchGroups.addAll(list.filter {
            it.items.isNullOrEmpty().not()
        })
        workbenchGroups.forEach { group ->
            group.items?.let {
                group.items = ItemTransformer.transform(it)
            }
        }
        return workbenchGroups
    }

    /**
     * The badge request starts before the fragment hears about the new groups.
     * refreshWorkbenchData runs once here and again when each badge source answers.
     */
    private fun onGroupsLoaded(groups: List<WorkbenchGroupItem>) {
        openWorkbenchEditor()
        fragment.onWorkbenchGroupsLoaded()
        fragment.refreshWorkbenchData()
    }

    /**
     * workbenchGroups is left as it was, so the refresh redraws the groups from the last
     * successful load.
     */
    private fun onGroupsError(e: Throwable) {
        e.printStackTrace()
        fragment.refreshWorkbenchData()
    }

    /**
     * 将待办数量写入对应订单入口的角标，最多处理 4 个匹配项。
     */
    private fun applyWaitOfficeBadges(data: WaitOfficeDataResult.WaitOfficeData?) {
        var count = 0
        // Items of all groups are walked in order. toList copies only the lists; the item objects
        // stay shared, so setting badge changes the items that are shown. The limit counts
        // matches, not distinct keys: a key that appears in two groups uses two of the 4 slots,
        // and matching items after the fourth are left as they are.
        for (item in workbenchGroups.map { it.items?.toList() }.filterNotNull().flatten()) {
            if (count >= 4) break
            when {
                // A value such as "12" gives badge 12, while a value that is not a number, or null
                // data, sets the badge to null.
                item.key.takeIf { KeyUtils.normalize(it) == "/m/order/orderlist/status/pending" } != null -> {
                    count++
                    item.badge = data?.pending_check_order?.value?.toIntOrNull()
                    item.argument = data?.pending_check_order
                }
                item.key.takeIf { KeyUtils.normalize(it) == "/m/order/orderlist/status/shipped" } != null -> {
                    count++
                    item.badge = data?.pending_deliver?.value?.toIntOrNull()
                    item.argument = data?.pending_deliver
                }
                item.key.takeIf { KeyUtils.normalize(it) == "/m/order/orderlist/status/stock_up" } != null -> {
                    count++
                    item.badge = data?.pending_stock?.value?.toIntOrNull()
                    item.argument = data?.pending_stock
                }
                item.key.takeIf { KeyUtils.normalize(it) == "/m/order/orderlist/pay_status/wait" } != null -> {
                    count++
                    item.badge = data?.pending_check_money?.value?.toIntOrNull()
                    item.argument = data?.pending_check_money
                }
            }
        }
        fragment.refreshWorkbenchData()
    }

    private fun fetchAccountInfo() = ApiClient.wrap(AppRoot.api().accountInfo())
        .doOnSuccess { AccountCache.put(it) }
        .doOnError {
            // A failed request clears the cache so an earlier account is not kept. The following
            // doFinally step still loads the workbench.
            AccountCache.put(null)
            it.printStackTrace()
        }
        .doFinally { loadWorkbenchGroups() }

    /**
     * 拉取当前账号信息：成功后缓存；失败时清空缓存并打印堆栈；结束后加载工作台。
     */
    fun loadAccountInfo() {
        // Both result callbacks are empty. Caching and the follow-up workbench load happen in the
        // doOn and doFinally steps of fetchAccountInfo.
        ApiClient.bind(
            fetchAccountInfo(),
            fragment,
        ).onMainSmart({}, {
        })
    }

    /**
     * 请求待办角标，并把工作台分组交给 [MWorkbenchVM] 处理。
     */
    fun openWorkbenchEditor() {
        requestStandbyEvents()
        // Receives the same list instance that the standby-events reply later writes into. That
        // request is asynchronous, so its answer may arrive before or after this callback.
        MWorkbenchVM.loadBadgeCounts(fragment.requireActivity(), workbenchGroups) {
            fragment.refreshWorkbenchData()
        }
    }

    /**
     * 拉取「待办角标」并写回本地 [workbenchGroups] 后刷新工作台。
     */
    private fun requestStandbyEvents() {
        // Without this permission no request is sent, and the pending-order badges keep their
        // current values.
        if (!PermissionChecker.check("HomeManager", "standbyEvents")) {
            return
        }
        val params = mapOf(
            "skey" to AppSession.skey,
            "device_type" to C.getDeviceType(),
            "current_version" to AppSession.currentVersion()
        )
        val map = mapOf(
            "c" to "HomeManager",
            "a" to "standbyEvents",
            "val" to JsonUtils.toJson(params),
        )
        RSungNet.doPostWithHandleError(fragment, object : NetworkCallback {
            override fun networkSuccess(requestCode: Int, json: Any?) {
                // A reply whose data part is null still reaches applyWaitOfficeBadges, which then
                // sets all matched badges to null.
                this@WorkbenchLoader.applyWaitOfficeBadges(
                    JsonUtils.fromJson(json.toString(), WaitOfficeDataResult::class.java)?.data
                )
            }

            override fun networkFailure(requestCode: Int, errorJson: Any?) {
            }
        }, C.BaseUrl, 104, map)
    }

    /**
     * map runs first, so doOnSuccess and onGroupsLoaded see the filtered, transformed list. An
     * error from the request or from the transform reaches doOnError.
     */
    private fun fetchWorkbenchGroups() = ApiClient.wrap(AppRoot.api().workbench())
        .map { groups ->
            applyWorkbenchGroups(groups)
        }
        .doOnSuccess {
            onGroupsLoaded(it)
        }.doOnError {
            onGroupsError(it)
        }

    /**
     * 拉取工作台分组并刷新工作台。
     */
    fun loadWorkbenchGroups() {
        ApiClient.bind(
            fetchWorkbenchGroups(), fragment,
        ).onMainSmart({}, {
        })
    }
}
