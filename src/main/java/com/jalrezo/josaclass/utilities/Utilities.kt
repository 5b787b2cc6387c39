/*
 * Shows a modal message dialog built from the custom layout. It has no title and cannot be
 * cancelled by back or an outside touch, so only the OK button closes it.
 */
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

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_custom_dialog)
        val tv_Message = dialog.findViewById<TextView>(R.id.tv_message)
        tv_Message.setText(message)
        val btn_ok = dialog.findViewById<Button>(R.id.btn_ok)
        btn_ok.setOnClickListener {

            dialog.dismiss()

        }
        dialog.show()
        // Sizing runs after show() and stretches the shown window to full width with content
        // height. The !! assumes the dialog has a window.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }
}
