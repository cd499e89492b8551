/*
 * A DialogFragment that builds a plain AlertDialog with one numeric field, the phone as its
 * message and the payment method's icon. show fills the phone, method and callback fields before
 * showing. onCreateDialog then reads them when the fragment later creates its dialog.
 */
package com.rs.dhb.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rs.dhb.pay.model.PayMethodsResult

/** Asks for the SMS code of a payment; confirm hands a non-empty code to the callback. */
class InputSmsCodeDialog : DialogFragment() {
    private var phone = ""
    private var payMethod = PayMethodsResult.PayMethods()
    /**
     * No-op default, used when the dialog is created without going through show.
     */
    private var callback: (InputSmsCodeDialog, String) -> Unit = { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            // The fixed id lets code holding the dialog find the field with findViewById.
            id = android.R.id.edit
            hint = "短信验证码"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        return AlertDialog.Builder(requireContext())
            .setIcon(payMethod.imgIcon)
            .setTitle("输入短信验证码")
            .setMessage(phone)
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val code = input.text.toString()
                // A positive button dismisses the AlertDialog on its own, so confirming an empty
                // field closes it with no callback, while "123456" reaches the callback once.
                if (code.isNotEmpty()) callback(this, code)
            }
            .create()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            phone: String,
            payMethod: PayMethodsResult.PayMethods,
            callback: (dialog: InputSmsCodeDialog, code: String) -> Unit
        ) = InputSmsCodeDialog().also {
            // The fields are set before show, which only commits a transaction, so they are in
            // place when onCreateDialog runs.
            it.phone = phone
            it.payMethod = payMethod
            it.callback = callback
            it.show(fragmentManager, "InputSmsCodeDialog")
        }
    }
}
