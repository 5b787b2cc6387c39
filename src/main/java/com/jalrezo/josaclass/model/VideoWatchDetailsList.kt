/*
 * Gson model holding a VideoWatchDetailsList JSON array of video entries.
 */
package com.jalrezo.josaclass.model

import android.view.View
import com.google.gson.annotations.SerializedName
import com.jalrezo.josaclass.MainActivity

class VideoWatchDetailsList(
    mainActivity: MainActivity, dataList: ArrayList<Video_details_objWatchList?>,
    function: (Int, View) -> Unit
) {
    /**
     * Elements are nullable, so a JSON null inside the array deserializes as a null entry.
     */
    @SerializedName("VideoWatchDetailsList")
    var video_objWatchList: ArrayList<Video_details_objWatchList?> = ArrayList()
}
