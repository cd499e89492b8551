/*
 * Subclasses supply only each item's text; showPopupWindow builds the rows from itemList in order.
 */
package rs.dhb.manager.view.popup

import android.app.Activity
import android.app.AlertDialog

/** A titled single-choice list with [currentValue] marked; a tap hands the popup and the item to [listener]. */
abstract class DHBListSelectSinglePopup<T>(
    val activity: Activity,
    val title: String,
    val itemList: List<T>,
    val currentValue: T?,
    val listener: (DHBListSelectSinglePopup<T>, T) -> Unit,
) {
    private var dialog: AlertDialog? = null

    abstract fun getItemText(item: T): String

    fun showPopupWindow() {
        // The checked row is found with equals, and a null or absent currentValue gives -1, so no
        // row starts checked. A tap does not close the dialog; the listener receives the popup so
        // it can call dismiss.
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(
                itemList.map { getItemText(it) }.toTypedArray(),
                itemList.indexOfFirst { it == currentValue }
            ) { _, which -> listener(this, itemList[which]) }
            .show()
    }

    /**
     * Does nothing before showPopupWindow, while dialog is still null.
     */
    fun dismiss() {
        dialog?.dismiss()
    }
}
