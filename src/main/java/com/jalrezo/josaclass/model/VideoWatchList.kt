/*
 * Gson model for one watch-list video: playlist, chapter, channel, media paths and app version.
 */
package com.jalrezo.josaclass.model

import com.google.gson.annotations.SerializedName

class VideoWatchList() {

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

   /**
    * The JSON key PersonPhotoPath fills authorImagePath.
    */
   @SerializedName("PersonPhotoPath")
    lateinit var authorImagePath: String

    @SerializedName("Thumbnail")
    lateinit var thumbNail: String

    @SerializedName("VideoFilePath")
    lateinit var videoFilePath: String

    @SerializedName("AppVersion")
    lateinit var appVersion: String

}
