/*
 * Runs its checks before a print in a fixed order; the first failure picks the one toast, and the
 * action does not run. Mock output skips every check, so output to the log needs neither Bluetooth
 * nor a permission. On API 31 and up, BLUETOOTH_CONNECT is a runtime permission, and it is checked
 * before the adapter's state and paired devices are read.
 */
package print.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import rs.dhb.manager.business.print.bt.BtPrinterManager

object BluetoothPrintChecker {
    /** Runs [action] when printing can work: mock output, or Bluetooth on with a paired printer; else tells why. */
    @SuppressLint("MissingPermission")
    fun checkAndRun(activity: Activity, action: () -> Unit) {
        // Null when the device has no Bluetooth service or adapter; that case gets the same
        // message as Bluetooth being off.
        val adapter = activity.getSystemService(BluetoothManager::class.java)?.adapter
        val reason = when {
            BtPrinterManager.getInstance().isMockOutput() -> null
            Build.VERSION.SDK_INT >= 31 && activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED -> "缺少蓝牙连接权限"
            adapter == null || !adapter.isEnabled -> "请先打开蓝牙"
            adapter.bondedDevices.isEmpty() -> "请先配对蓝牙打印机"
            else -> null
        }
        if (reason == null) action() else Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show()
    }
}
