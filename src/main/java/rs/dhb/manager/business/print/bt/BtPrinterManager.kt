/*
 * A single process-wide printer sender. When the mock flag is set, the bytes are decoded back from
 * GBK and go to the log instead of the printer. Otherwise each write opens an RFCOMM socket to the
 * first paired device with the SPP UUID, then connects, writes, flushes and closes it, keeping
 * nothing open between prints.
 */
package rs.dhb.manager.business.print.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import com.rs.dhb.utils.BluetoothPrintUtils
import com.rsung.dhbplugin.log.LogUtil
import java.io.IOException
import java.util.UUID

class BtPrinterManager private constructor() {
    /**
     * Starts false and lives as long as the process; AppTestBase resets it before each test.
     */
    private var mockOutput = false

    fun setMockOutput(mock: Boolean) {
        mockOutput = mock
    }

    fun isMockOutput() = mockOutput

    /** Sends [data] to the paired printer over Bluetooth RFCOMM, or to the log when mocked. */
    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    fun write(context: Context, data: ByteArray) {
        if (mockOutput) {
            LogUtil.i("BtPrinter: " + String(data, BluetoothPrintUtils.GBK))
            return
        }
        // A missing Bluetooth service, adapter or bonded device all end here as an IOException.
        val device = context.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices?.firstOrNull()
            ?: throw IOException("no paired printer")
        // use closes the socket after the flush, and also when connect or write throws; that
        // IOException then reaches the caller.
        device.createRfcommSocketToServiceRecord(SPP).use { socket ->
            socket.connect()
            socket.outputStream.write(data)
            socket.outputStream.flush()
        }
    }

    companion object {
        private val SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        private val instance = BtPrinterManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
