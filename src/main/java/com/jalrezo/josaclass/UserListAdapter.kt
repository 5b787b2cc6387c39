/*
 * Adapts a caller-owned ArrayList of User into rows that show the username and a Glide-loaded
 * avatar. The list is held by reference, so addItem and removeItem change the caller's list and
 * then notify RecyclerView. Each bind captures the row's position in a click listener that calls
 * the caller's lambda with that user and position.
 */
package com.jalrezo.josaclass

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class UserListAdapter(
    val context: Context,
    var userList: ArrayList<User>,
    private val itemClickListener: (User, Int) -> Unit
) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {
    /**
     * Overwritten on every bind, so it holds the position bound most recently, which follows
     * scrolling rather than any selection.
     */
    var position: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.layout_user_row,parent,false)
        return UserViewHolder(context,view)

    }

    override fun getItemCount(): Int {
        return userList.size

    }

    /**
     * The lint check is suppressed because the bind-time position is stored in the click lambda;
     * the range change in removeItem rebinds later rows so their stored positions are refreshed.
     */
    override fun onBindViewHolder(holder: UserViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.bindView(userList.get(position), position, itemClickListener)
        this.position = position
    }
    fun addItem(user: User) {
        userList.add(user)
        // The insert is at the list's end; the range change uses the position stored in
        // onBindViewHolder.
        notifyItemInserted(userList.size - 1)
        notifyItemRangeChanged(position, userList.size)
    }

    /**
     * removeAt throws for a position outside 0 to size-1. After removeItem(1) on five items, four
     * remain and rows from position 1 onward rebind.
     */
    fun removeItem(position: Int) {
        userList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, userList.size)
    }
    class UserViewHolder(val context:Context,itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(user:User,
                     selectedPosition: Int,
                     itemClickListener: (User, Int) -> Unit
        ) {
            var tv_userName:TextView=itemView.findViewById(R.id.tv_userName)
            var iv_avatar:ImageView=itemView.findViewById(R.id.iv_avatar)
            try {
                tv_userName.text = user.username
                Glide.with(itemView)
                    .load(user.image)
                    .apply(RequestOptions().centerCrop())
                    .into(iv_avatar)
                // Set again on each bind, so a recycled row reports its current user rather than
                // an earlier one.
                itemView.setOnClickListener {
                    itemClickListener(user, selectedPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
