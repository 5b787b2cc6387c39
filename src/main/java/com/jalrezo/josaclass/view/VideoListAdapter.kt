/*
 * Lists VideoWatchList items in layout_user_row rows and narrows them with a text filter. The
 * constructor's list is kept as allVideos and also starts as videoList, which the row count and
 * binding read. The filter always searches allVideos, swaps its result into videoList and then
 * redraws. Each holder fills the chapter heading and subtitle, loads two Glide images, and reports
 * taps with the item and its bind-time position.
 */
package com.jalrezo.josaclass.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalrezo.josaclass.R
import com.jalrezo.josaclass.model.VideoWatchList

class VideoListAdapter(val context: Context, var videoList: List<VideoWatchList>, private val itemClickListener: (VideoWatchList, Int) -> Unit) : RecyclerView.Adapter<VideoListAdapter.UserViewHolder>(), Filterable {

    /**
     * Overwritten on each bind, so it holds whichever position was bound last.
     */
    var position = 0
    /**
     * Holds the list passed to the constructor, and assigning a new list to videoList from outside
     * leaves it unchanged.
     */
    private val allVideos = videoList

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

        fun bindView(video: VideoWatchList, selectedPosition: Int, itemClickListener: (VideoWatchList, Int) -> Unit ) {
            val txtUserName = itemView.findViewById<TextView>(R.id.tv_userName)
            val txtSubTitle = itemView.findViewById<TextView>(R.id.txt_subtitle)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_avatar)
            val authorImage = itemView.findViewById<ImageView>(R.id.author_profile_pic)

            try {

                //setting text for username and subtitle
                txtUserName.text = video.chapterHeading
                txtSubTitle.text = video.subTitle
                Glide.with(itemView).load(video.thumbNail).apply(RequestOptions().centerCrop()).into(imageView)

                Glide.with(context).load(video.authorImagePath).centerCrop().placeholder(R.mipmap.ic_launcher).into(authorImage)

                // Replaced on each bind, so a recycled row reports the item it shows now.
                itemView.setOnClickListener {

                    itemClickListener.invoke(video, selectedPosition)
                }
            }
            catch (e: Exception)
            { e.printStackTrace(); }
        }
    }

    override fun getFilter(): android.widget.Filter {


        return object: android.widget.Filter() {


            /**
             * Android runs this on a worker thread and runs publishResults on the UI thread. It
             * filters the full list given at construction, and an empty constraint returns it.
             */
            override fun performFiltering(constraint: CharSequence): android.widget.Filter.FilterResults {
                val charString = constraint.toString()

                // An empty query returns allVideos itself, which brings back every row.
                val filteredList = if (charString.isEmpty()) allVideos else {
                     allVideos.filter {
                        // The heading match ignores case but the subtitle match does not. For the
                        // query "alg", heading "Algebra" matches, while a row that could match
                        // only through subtitle "Algebra" is dropped.
                        it.chapterHeading.contains(charString, true) || it.subTitle.contains(constraint, false)
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: android.widget.Filter.FilterResults) {
                // This replaces videoList; the next filter still searches allVideos.
                videoList = results.values as List<VideoWatchList>
                // The filtered list can differ from the old one at any position, so every visible
                // row is rebound.
                notifyDataSetChanged()
            }
        }
    }
}
