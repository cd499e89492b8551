/*
 * Offers a debug-only toolbox: when the debug switch is on, a draggable icon is attached to an
 * activity's view, and tapping it opens a single-select list of test actions. Choosing an item
 * dismisses the list and dispatches on the exact label text. The actions toggle mock Bluetooth
 * printer output, switch the mini-program environment, print a timestamped test line over
 * Bluetooth, or show the SMS code dialog. Both public entry points return at once when the debug
 * switch is off.
 */
package rs.dhb.manager.business.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.fhl.library.drag.DragDirection
import com.fhl.library.drag.DragViewHelper
import com.orhanobut.logger.DebugSwitch
import com.rs.dhb.R
import com.rs.dhb.pay.model.PayMethodsResult
import com.rs.dhb.pay.wechat.MiniProgramTypeHelper
import com.rs.dhb.tools.okhttp.response.DHBOptionModel
import com.rs.dhb.utils.BluetoothPrintUtils
import com.rs.dhb.view.InputSmsCodeDialog
import com.rsung.dhbplugin.DateTimeUtils
import com.rsung.dhbplugin.log.LogUtil
import rs.dhb.manager.business.print.bt.BtPrinterManager
import rs.dhb.manager.view.popup.DHBListSelectSinglePopup

import java.io.IOException

import kotlin.jvm.JvmStatic

import print.bluetooth.BluetoothPrintChecker

object DebugTestViewHelper {
    @JvmStatic
    fun addDragView(activity: FragmentActivity, view: View) {
        if (!DebugSwitch.enabled) {
            return
        }
        // Any exception while building the drag icon is printed and swallowed, so this helper does
        // not crash the host screen.
        try {
            val dragView = DragViewHelper.Builder(activity, R.drawable.debug_tools).setView(view)
                .setDirection(DragDirection.LEFT_BOTTOM)
                .setClickListener { clickDebugTestView(activity) }
                .build()
            dragView?.setDragViewVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeMiniProgramType(activity: FragmentActivity) {
        // Each option pairs the numeric type kept by MiniProgramTypeHelper, as a string, with its
        // label; for example, choosing the trial entry stores 2 and the release entry stores 0.
        val itemList = arrayListOf(
            DHBOptionModel("1", "开发版"),
            DHBOptionModel("2", "体验版"),
            DHBOptionModel("0", "正式版"),
        )
        object : DHBListSelectSinglePopup<DHBOptionModel>(
            activity = activity,
            title = "小程序环境切换",
            itemList = itemList,
            currentValue = itemList.firstOrNull {
                it.valueUp == MiniProgramTypeHelper.getMiniProgramType().toString()
            },
            listener = { _, check ->
                MiniProgramTypeHelper.setMiniProgramType(check.valueUp!!.toInt())
            }
        ) {
            override fun getItemText(item: DHBOptionModel): String {
                return item.text
            }
        }.showPopupWindow()
    }

    private fun testBLEPrintProcess(activity: Activity) {
        // The test print is passed to the checker as an action object rather than run directly
        // here.
        BluetoothPrintChecker.checkAndRun(
            activity,
            action = PrintTestAction(activity)
        )
    }

    fun clickDebugTestView(activity: FragmentActivity) {
        if (!DebugSwitch.enabled) {
            return
        }
        // These labels are also the dispatch keys, because DebugItemClickListener matches them by
        // exact string, so renaming one here needs the same change there.
        val itemList = listOf(
            "DEBUG: SWITCH蓝牙打印(控制台)",
            "DEBUG: 切换小程序环境", "SMS Popup",
            "蓝牙打印-测试打印一行文本",
            "测试输入弹窗",
            "测试网页",
        )
        object : DHBListSelectSinglePopup<String>(
            title = "DEBUG Tools Popup",
            activity = activity,
            listener = DebugItemClickListener(activity),
            itemList = itemList,
            currentValue = null,
        ) {
            override fun getItemText(item: String): String {
                return item
            }
        }.showPopupWindow()
    }

    /**
     * Implements a no-argument function type so it can be handed to the checker as its action
     * while holding only the activity.
     */
    private class PrintTestAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            this.printTestContent()
        }

        private fun printTestContent() {
            try {
                // The printed text is the formatted current time, then a fixed test phrase and a
                // newline.
                val printStr = DateTimeUtils.formatTime(DateTimeUtils.currentTime()) + " 测试打印内容\n"
                BluetoothPrintUtils.sendData(
                    activity, BluetoothPrintUtils.textToData(
                        printStr
                    )
                )
            } catch (e: IOException) {
                // An IOException while converting or sending is rethrown unchecked, so it
                // propagates out of invoke.
                throw RuntimeException(e)
            }
        }
    }

    private class DebugItemClickListener(val activity: FragmentActivity) : Function2<DHBListSelectSinglePopup<String>, String, Unit> {
        override operator fun invoke(popup: DHBListSelectSinglePopup<String>, item: String) {
            // The list is dismissed before acting, so a follow-up popup such as the environment
            // switcher opens on its own.
            popup.dismiss()
            when (item) {
                "DEBUG: SWITCH蓝牙打印(控制台)" -> {
                    // Flips the manager's mock flag and logs the new value, so each tap alternates
                    // between mock and real output.
                    BtPrinterManager.getInstance().setMockOutput(!BtPrinterManager.getInstance().isMockOutput())
                    LogUtil.i("mockBtOutput: ${BtPrinterManager.getInstance().isMockOutput()}")
                }

                "蓝牙打印-测试打印一行文本" -> {
                    testBLEPrintProcess(activity)
                }

                "DEBUG: 切换小程序环境" -> {
                    changeMiniProgramType(activity)
                }

                "测试AppLink拉起" -> {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/payment/pay/index&query=")
                    )
                    activity.startActivity(intent)
                }

                "SMS Popup" -> {
                    // Shows the dialog with an empty second argument, a pay method carrying only
                    // an icon, and a callback that ignores both of its values.
                    InputSmsCodeDialog.show(
                        activity.supportFragmentManager,
                        "",
                        PayMethodsResult.PayMethods().apply {
                            imgIcon = R.drawable.me_icon01
                        },
                    ) { _, _ ->
                    }
                }

                "测试网页" -> {
                }

                else -> {
                }
            }
        }
    }


}
