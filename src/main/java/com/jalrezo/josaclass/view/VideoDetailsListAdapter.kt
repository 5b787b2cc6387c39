/*
 * Feeds a RecyclerView with watch-list detail rows, inflating each Video_details_objWatchList item
 * into layout_user_row. Each holder sets three texts and loads two images with Glide, and a tap
 * passes the item and its bind-time position to the constructor's callback.
 */
package com.jalrezo.josaclass.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalrezo.josaclass.R
import com.jalrezo.josaclass.model.Video_details_objWatchList

class VideoDetailsListAdapter(val context: Context, var videoList:  List<Video_details_objWatchList>, private val itemClickListener: (Video_details_objWatchList, Int) -> Unit) : RecyclerView.Adapter<VideoDetailsListAdapter.UserViewHolder>() {

    /**
     * Overwritten on every bind, so it holds the position bound most recently, which follows
     * scrolling rather than taps.
     */
    var position = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_user_row, parent, false))
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bindView(videoList[position], position, itemClickListener)

        this.position = position
    }

    class UserViewHolder(val context: Context, itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindView(video: Video_details_objWatchList, selectedPosition: Int, itemClickListener: (Video_details_objWatchList, Int) -> Unit ) {
            val txtUserName = itemView.findViewById<TextView>(R.id.tv_userName)
            val txtSubTitle = itemView.findViewById<TextView>(R.id.txt_subtitle)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_avatar)
            val authorImage = itemView.findViewById<ImageView>(R.id.author_profile_pic)
            val txtPlaylistSection = itemView.findViewById<TextView>(R.id.txt_playlistsection)

            try {

                //setting text for username and subtitle
                txtUserName.text = video.subTitle
                // Joins the two names with a dash: channel "Math" and playlist "Algebra" show as
                // "Math - Algebra".
                txtSubTitle.text = video.channelName + " - " + video.playlistName
                txtPlaylistSection.text = video.playlistSection

                Glide.with(itemView).load(video.thumbNail).apply(RequestOptions().centerCrop()).into(imageView)

                // The launcher icon shows until the author picture has loaded.
                Glide.with(context).load(video.authorImagePath).centerCrop().placeholder(R.mipmap.ic_launcher).into(authorImage)

                // Setting the listener again on each bind replaces the one left by the item this
                // recycled row showed before.
                itemView.setOnClickListener {

                    itemClickListener.invoke(video, selectedPosition)
                }
            }
            catch (e: Exception)
            {
                // Any exception is only printed, so fields set before the failure keep their new
                // values and the rest keep the recycled row's old content.
                e.printStackTrace();
            }
        }
    }
}
