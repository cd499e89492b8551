/*
 * Encodes text as GBK and passes the bytes to the shared BtPrinterManager, which prints or, in
 * mock mode, logs them. An IOException from sending reaches the caller.
 */
package com.rs.dhb.utils

import android.app.Activity
import rs.dhb.manager.business.print.bt.BtPrinterManager
import java.io.IOException
import java.nio.charset.Charset

object BluetoothPrintUtils {
    /** The printers take GBK text. */
    val GBK: Charset = Charset.forName("GBK")

    fun textToData(text: String): ByteArray = text.toByteArray(GBK)

    @Throws(IOException::class)
    fun sendData(activity: Activity, data: ByteArray) = BtPrinterManager.getInstance().write(activity, data)
}
