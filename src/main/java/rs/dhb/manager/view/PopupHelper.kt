package rs.dhb.manager.view

import android.app.Activity
import android.app.AlertDialog

/**
 * Shows a message in an alert whose only button closes it.
 */
object PopupHelper {
    fun show(activity: Activity, text: String) {
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", null).show()
    }
}
