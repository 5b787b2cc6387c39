/*
 * Gson model for one video entry in the details list, with the same keys as VideoWatchList except
 * AppVersion.
 */
package com.jalrezo.josaclass.model

import com.google.gson.annotations.SerializedName

class Video_details_objWatchList() {

    @SerializedName("PlaylistName")
    lateinit var playlistName: String

    @SerializedName("PlaylistSection")
    lateinit var playlistSection: String

    @SerializedName("VideoID")
    lateinit var videoID: String

    /**
     * The JSON key Title fills subTitle.
     */
    @SerializedName("Title")
    lateinit var subTitle: String

    @SerializedName("ChapterHeading")
    lateinit var chapterHeading: String

    @SerializedName("ChannelName")
    lateinit var channelName: String

    @SerializedName("PersonPhotoPath")
    lateinit var authorImagePath: String

    @SerializedName("Thumbnail")
    lateinit var thumbNail: String

    @SerializedName("VideoFilePath")
    lateinit var videoFilePath: String

}
