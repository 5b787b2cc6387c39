/*
 * Each instance starts its three fields as null and sets the shared companion mActivity to a newly
 * constructed Activity.
 */
package com.jalrezo.josaclass.view

import android.app.Activity
import android.app.Dialog
import android.content.Context

class Custom_Alert_Dialog {
    companion object{
        var mActivity: Activity? = null
    }
    var context : Context?=null
    var mContext : Context?=null
    var dialog: Dialog?=null

    init {
        mActivity = Activity()
    }
}
