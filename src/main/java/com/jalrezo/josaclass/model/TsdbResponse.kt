/*
 * Top-level Gson response mapping the VideoWatchList JSON array into VideoWatchList entries.
 */
package com.jalrezo.josaclass.model

import com.google.gson.annotations.SerializedName

class TsdbResponse {
    @SerializedName("VideoWatchList")
    var videoWatchList: ArrayList<VideoWatchList> = ArrayList()
}
