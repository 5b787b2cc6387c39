/*
 * Lists VideoWatchList items in a RecyclerView and filters them by title. dataSearch keeps the
 * full set passed to setDataValue, while data holds what is shown. The filter builds a new list of
 * matches from dataSearch on a worker thread and swaps it into data on the UI thread. Tapping a
 * row passes the item to an optional listener and then opens MainActivity with the item's title,
 * video path, thumbnail and ID as extras.
 */
package com.jalrezo.josaclass.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalrezo.josaclass.MainActivity
import com.jalrezo.josaclass.R
import com.jalrezo.josaclass.model.VideoWatchList
import java.util.Locale

class VideoAdapter(var context:Context) : RecyclerView.Adapter<VideoAdapter.ViewHolder>(), Filterable {
    var data= ArrayList<VideoWatchList>()
     var dataSearch=ArrayList<VideoWatchList>()
    var itemClickListener: OnItemClickListener? = null

    /**
     * Replaces both lists with the given items. A null argument throws through the !!. Passing
     * this adapter's own data list would empty both lists, because data is cleared before the
     * copy. No notify method is called, so the caller must refresh the view.
     */
    fun setDataValue(data: ArrayList<VideoWatchList>?) {
        dataSearch.clear()
        this.data.clear()
        this.data.addAll(data!!)
        dataSearch.addAll(data)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // Both sides are lowercased in the default locale, so the query "Intro" matches a
                // subTitle of "Kotlin INTRO part".
                val lowerCaseQuery =charString.toLowerCase(Locale.getDefault())
                // A new list, because this runs on a worker thread while the UI thread reads data.
                val filtered = ArrayList<VideoWatchList>()
                // An empty query restores every item from dataSearch.
                if (charString.isEmpty()) {
                    filtered.addAll(dataSearch)
                } else {
                    for (row in dataSearch) {
                        if (charString.length != 0 && row.subTitle.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                            filtered.add(row)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // data takes the list that performFiltering filled only here, on the UI thread.
                data = filterResults.values as ArrayList<VideoWatchList>
                notifyDataSetChanged()
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(context).inflate(R.layout.layout_user_row,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val tvUserName= holder.itemView.findViewById<TextView>(R.id.tv_userName)
        val txt_subtitle= holder.itemView.findViewById<TextView>(R.id.txt_subtitle)
        val ivAvatar= holder.itemView.findViewById<ImageView>(R.id.iv_avatar)
        val author_profile_pic= holder.itemView.findViewById<ImageView>(R.id.author_profile_pic)
        val txt_playlistsection = holder.itemView.findViewById<TextView>(R.id.txt_playlistsection)
        // An exception while binding is printed, and the row keeps whatever fields were set before
        // it.
        try {
            tvUserName.text = data.get(position).subTitle
            txt_subtitle.text =data.get(position).channelName + " - " + data.get(position).playlistName
            txt_playlistsection.text =data.get(position).playlistSection
            Glide.with(holder.itemView)
                .load(data.get(position).thumbNail)
                .apply(RequestOptions().centerCrop())
                .into(ivAvatar)

            // The launcher icon shows until the author image loads.
            Glide.with(context)
                .load(data.get(position).authorImagePath)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(author_profile_pic)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the shown list, so the count shrinks while a filter is active.
     */
    override fun getItemCount(): Int {
        return data.size
    }
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    inner class ViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(View.OnClickListener {
                // NO_POSITION means the holder has been removed or is awaiting a layout update, so
                // there is no item to open.
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                // The listener is optional: MainActivity is started whether or not one is set.
                itemClickListener?.onItemClicked(data[adapterPosition])
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("heading", data.get(adapterPosition).subTitle)
                intent.putExtra("video_file", data.get(adapterPosition).videoFilePath)
                intent.putExtra("image", data.get(adapterPosition).thumbNail)
                intent.putExtra("VideoID", data.get(adapterPosition).videoID)
                // This flag is required because context may be any Context rather than an
                // Activity, and starting an activity from a non-activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            })
        }
    }
    interface OnItemClickListener {
        fun onItemClicked(video: VideoWatchList)
    }
}
