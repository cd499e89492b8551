/*
 * Keeps at most one progress dialog at a time across the app: show first dismisses any earlier
 * one, and a null or finishing activity gets no dialog.
 */
package com.rsung.dhbplugin.view

import android.app.Activity
import android.app.ProgressDialog

object LoadingDialogHelper {
    private var dialog: ProgressDialog? = null

    fun show(activity: Activity?, text: String) {
        if (activity == null || activity.isFinishing) return
        dismiss()
        dialog = ProgressDialog.show(activity, null, text)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
