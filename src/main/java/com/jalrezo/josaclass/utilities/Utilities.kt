package com.jalrezo.josaclass.utilities

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.jalrezo.josaclass.R

object Utilities {

    fun showAlert(context: Context,message: String) {

        var lDialogresume: Dialog? = null
        lDialogresume = Dialog(context)
        lDialogresume.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so only the OK button closes this dialog.
        lDialogresume.setCancelable(false)
        lDialogresume.setContentView(R.layout.layout_custom_dialog)
        val tv_Message = lDialogresume.findViewById(R.id.tv_message) as TextView
        tv_Message.setText(message)
        val btn_ok = lDialogresume.findViewById(R.id.btn_ok) as Button
        btn_ok.setOnClickListener {

            lDialogresume.dismiss()

        }
        lDialogresume.show()
        // The size is set after show(), so the window spans the full screen width and wraps its
        // content height.
        lDialogresume.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }
}
