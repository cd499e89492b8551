/*
 * Launches the manager home against the in-process Backend and checks its workbench list, read
 * back as one string per group with badge counts in brackets. Each test edits or stops the Backend
 * before calling home().
 */
package rs.dhb.manager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.rs.dhb.R
import com.rsung.dhbplugin.log.LogUtil
import feature.manager.common.account.AccountCache
import feature.manager.common.account.AccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rs.dhb.manager.business.workbench.activity.MWorkbenchActivity
import rs.dhb.manager.home.activity.MHomeActivity

class HomeTest : AppTestBase() {
    private fun home() = launch(MHomeActivity::class.java).supportFragmentManager.fragments[0].view as RecyclerView

    @Test
    fun showsGroupsWithOrderAndStockBadges() {
        // Order counts come from Backend.orders: 2 pending, 3 stock_up, 2 with pay_status wait and
        // 1 shipped.
        assertEquals(
            listOf("订单: 待审核(2) 待备货(3) 待收款(2) 待收货(1) 代客下单", "--: 发货单(2) 出库单(1) 入库单(3)"),
            groups(home())
        )
    }

    @Test
    fun noOrderBadgesWithoutPermission() {
        backend.permissions.clear()
        val shown = groups(home())
        // The form post adds this string to served, so its absence shows the order counts were
        // never fetched.
        assertFalse("HomeManager/standbyEvents" in backend.served)
        assertEquals("订单: 待审核 待备货 待收款 待收货 代客下单", shown[0])
    }

    @Test
    fun atMostFourMatchedItemsGetOrderBadges() {
        // These keys carry a leading slash yet still match the pending badge. They take three
        // badges and 待审核 takes the fourth, leaving the rest bare.
        backend.allFun.add(0, Backend.Group("重复", List(3) { Backend.Item("/m/order/orderlist/status/pending", "审") }))
        assertEquals(listOf("重复: 审(2) 审(2) 审(2)", "订单: 待审核(2) 待备货 待收款 待收货 代客下单"), groups(home()).take(2))
    }

    @Test
    fun stockBadgeAbove999And0() {
        // A page lists at most 20 tickets, so the 999+ badge must come from its count field. The
        // emptied inbound list counts 0, which shows no brackets.
        repeat(1200) { backend.shippingTickets += Backend.Ticket("shipped", 1) }
        backend.inboundTickets.clear()
        assertEquals("--: 发货单(999+) 出库单(1) 入库单", groups(home())[1])
    }

    @Test
    fun failedAccountLoadClearsCache() {
        AccountCache.put(AccountInfo())
        // Stopped before the launch, so the account request fails as well.
        backend.stop()
        assertEquals(listOf<String>(), groups(home()))
        assertNull(AccountCache.info)
    }

    @Test
    fun clicksOpenSettingsAndReachItem() {
        val home = home()
        val group = rows(home)[0]
        rows(group.findViewById(R.id.rvWorkbench))[0].performClick()
        assertEquals("workbench item: m/order/orderlist/status/pending", ShadowLog.getLogsForTag(LogUtil.TAG).last().msg)
        group.findViewById<View>(R.id.llGotoSetting).performClick()
        val started = shadowOf(home.context as MHomeActivity).nextStartedActivity
        assertEquals(MWorkbenchActivity::class.java.name, started.component!!.className)
    }
}
