/*
 * Shows a short toast with the failure's message through the application context, so no Activity
 * is needed; a null message shows as "null".
 */
package com.rs.dhb.tools.okhttp

import android.widget.Toast
import com.rs.dhb.base.app.DhbApplication

object HttpErrorHandler {
    /** Tells the user that a request failed. */
    fun handle(e: Throwable) {
        Toast.makeText(DhbApplication.instance(), "网络请求失败: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
