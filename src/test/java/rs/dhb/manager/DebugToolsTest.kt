/*
 * Tests the debug tools behind the home screen's drag view. It covers the popup and its six rows,
 * the absence of a popup with the debug switch off, and rows 0 to 3. Those rows toggle printer
 * mocking, choose the mini program type, open the SMS dialog and print a test line. pick launches
 * a new home screen, opens the popup, clicks a row by position and settles, so each call starts
 * from a fresh popup.
 */
package rs.dhb.manager

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothManager
import android.view.ViewGroup
import android.widget.EditText
import com.orhanobut.logger.DebugSwitch
import com.rs.dhb.pay.model.PayMethodsResult
import com.rs.dhb.pay.wechat.MiniProgramTypeHelper
import com.rs.dhb.utils.BluetoothPrintUtils
import com.rs.dhb.view.InputSmsCodeDialog
import com.rsung.dhbplugin.log.LogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.business.print.bt.BtPrinterManager
import rs.dhb.manager.home.activity.MHomeActivity
import java.util.UUID

class DebugToolsTest : AppTestBase() {
    private lateinit var home: MHomeActivity

    /** Taps the drag view on the home screen: the tools popup. */
    private fun tools(): AlertDialog? {
        home = launch(MHomeActivity::class.java)
        // The drag view is taken to be the decor view's last child; with the debug switch off, the
        // click opens nothing and the latest dialog is null.
        val decor = home.window.decorView as ViewGroup
        decor.getChildAt(decor.childCount - 1).performClick()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun pick(item: Int) {
        shadowOf(tools()!!).clickOnItem(item)
        settle()
    }

    /**
     * Message of the last log under the DHB tag; throws when there is none.
     */
    private fun lastLog() = ShadowLog.getLogsForTag(LogUtil.TAG).last().msg

    @Test
    fun dragViewOpensToolsPopup() {
        val popup = shadowOf(tools()!!)
        assertEquals("DEBUG Tools Popup", popup.title)
        assertEquals(6, popup.items.size)
    }

    @Test
    fun noDragViewWhenDebugOff() {
        DebugSwitch.enabled = false
        assertNull(tools())
    }

    @Test
    fun consoleSwitchTogglesAndLogs() {
        // Starting from the false set in AppTestBase, the first pick turns mocking on and logs it,
        // and the second turns it off.
        pick(0)
        assertEquals("mockBtOutput: true", lastLog())
        pick(0)
        assertEquals(false, BtPrinterManager.getInstance().isMockOutput())
    }

    @Test
    fun miniProgramSwitchMarksCurrentAndKeepsChoice() {
        // A stored 2 shows checked at row 1, and picking row 0 stores 1, so row positions are not
        // the stored values.
        MiniProgramTypeHelper.setMiniProgramType(2)
        pick(1)
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(1, popup.listView.checkedItemPosition)
        shadowOf(popup).clickOnItem(0)
        assertEquals(1, MiniProgramTypeHelper.getMiniProgramType())
    }

    @Test
    fun testPrintGoesToLogWhenMocked() {
        // With mocking on, the Bluetooth checks are skipped. The GBK text lands in the log as a
        // timestamp, a space, the fixed text and a newline.
        BtPrinterManager.getInstance().setMockOutput(true)
        pick(3)
        assertTrue(lastLog().matches(Regex("BtPrinter: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 测试打印内容\n")))
    }

    @Test
    fun testPrintNeedsBluetoothThenSendsToPairedPrinter() {
        // Granted first so the API 31 permission check passes, and the first failure is Bluetooth
        // being off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        pick(3)
        // That first pick printed nothing; only after the adapter is enabled and a device bonded
        // does the second pick reach the socket.
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast())
        val adapter = home.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        pick(3)
        // Reads back, as GBK, every byte in the output sink of a socket made for the same device.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        val printed = String(sink.readNBytes(sink.available()), BluetoothPrintUtils.GBK)
        assertTrue(printed.endsWith(" 测试打印内容\n"))
    }

    @Test
    fun smsPopupShowsAndHandsOnTypedCode() {
        pick(2)
        assertTrue(home.supportFragmentManager.findFragmentByTag("InputSmsCodeDialog") is InputSmsCodeDialog)
        val codes = mutableListOf<String>()
        // The empty entry must not reach the callback, so only "123456" is collected.
        for (typed in listOf("", "123456")) {
            // A new dialog each round, because confirming dismisses the last one.
            val dialog = InputSmsCodeDialog.show(home.supportFragmentManager, "13800000000", PayMethodsResult.PayMethods()) { _, code -> codes += code }
            // Lets the show transaction run, so dialog.dialog exists.
            settle()
            val alert = dialog.dialog as AlertDialog
            alert.findViewById<EditText>(android.R.id.edit).setText(typed)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle()
        }
        assertEquals(listOf("123456"), codes)
    }
}
