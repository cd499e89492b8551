/*
 * Opens the workbench settings screen against the in-process Backend and checks four things: its
 * common-used row, its grouped list with badges, the failure path and restoring defaults.
 */
package rs.dhb.manager

import android.app.AlertDialog
import android.widget.Button
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.rs.dhb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.business.workbench.activity.MWorkbenchActivity
import rs.dhb.manager.home.activity.MHomeActivity

class SettingsTest : AppTestBase() {
    /**
     * Children of the activity's root layout by position: 0 is the restore button, 1 the
     * common-used list, 2 the grouped list.
     */
    private fun MWorkbenchActivity.view(i: Int) = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(i)

    /**
     * Counts every dialog shown so far in the test, so a second popup would raise the total.
     */
    private fun restoredPopups() = ShadowDialog.getShownDialogs().count {
        it is AlertDialog && shadowOf(it).message == it.context.getString(R.string.default_settings_restored)
    }

    /** Opened from the home, which caches the account first. */
    private fun settings(): MWorkbenchActivity {
        launch(MHomeActivity::class.java)
        return launch(MWorkbenchActivity::class.java)
    }

    @Test
    fun loadsCommonUsedAndAllGroupsWithBadges() {
        backend.allFun += Backend.Group("空", null)
        val settings = settings()
        assertEquals(true, settings.vm.loadDataLiveData.value)
        // Backend.common flattens to 待审核, 未配置, 待收货, 入库单, and the item with an empty key is left
        // out.
        assertEquals("待审核 待收货 入库单", items(settings.view(1) as RecyclerView))
        assertEquals(
            listOf("订单: 待审核(2) 待备货(3) 待收款(2) 待收货(1) 代客下单", "--: 发货单(2) 出库单(1) 入库单(3)", "报表: ", "空: "),
            groups(settings.view(2) as RecyclerView)
        )
        // Observers get each of the 8 items and the 3 stock counts, not just the last of a burst.
        val updates = mutableListOf<Any>()
        // LiveData hands an active observer its current value at once, and the clear drops it.
        settings.vm.todoLiveData.observe(settings) { updates += it }
        updates.clear()
        settings.vm.loadTodoData()
        settle()
        assertEquals(11, updates.size)
    }

    @Test
    fun failedLoadPostsFalseAndTellsUser() {
        backend.stop()
        val settings = launch(MWorkbenchActivity::class.java)
        assertEquals(false, settings.vm.loadDataLiveData.value)
        assert(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"))
    }

    @Test
    fun restoreDefaultsReloadsAndShowsPopupOnce() {
        val settings = settings()
        (settings.view(0) as Button).performClick()
        settle()
        // The reset call swaps Backend.common for defaultCommon, which holds 待审核 and 出库单.
        assertEquals("待审核 出库单", items(settings.view(1) as RecyclerView))
        assertEquals(1, restoredPopups())
        // A plain reload must not show the popup again.
        settings.vm.loadData()
        settle()
        assertEquals(1, restoredPopups())
    }
}
