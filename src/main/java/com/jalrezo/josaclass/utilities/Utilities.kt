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

        var dialog: Dialog? = null
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so only the OK button closes this dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_custom_dialog)
        val tv_Message = dialog.findViewById(R.id.tv_message) as TextView
        tv_Message.setText(message)
        val btn_ok = dialog.findViewById(R.id.btn_ok) as Button
        btn_ok.setOnClickListener {

            dialog.dismiss()

        }
        dialog.show()
        // The size is set after show(), so the window spans the full screen width and wraps its
        // content height.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }
}
