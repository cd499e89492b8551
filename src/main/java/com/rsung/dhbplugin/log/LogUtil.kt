/*
 * Logs info messages under the fixed tag DHB, which the tests read back through ShadowLog.
 */
package com.rsung.dhbplugin.log

import android.util.Log

object LogUtil {
    const val TAG = "DHB"

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
