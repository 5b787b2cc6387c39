/*
 * Fetches a list of videos from a REST endpoint and shows it in a vertical, searchable
 * RecyclerView. onCreate builds the adapter first, then initialise shows a progress dialog and
 * starts the asynchronous Retrofit request. The callback closes the dialog and passes the body's
 * list to getHasil. getHasil binds the list and compares the installed version name with the first
 * item's appVersion, opening an update dialog when they differ. The search field sends every text
 * change to the adapter's filter.
 */
package com.jalrezo.josaclass

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.jalrezo.josaclass.model.TsdbResponse
import com.jalrezo.josaclass.model.VideoWatchList
import com.jalrezo.josaclass.network.TsdbApi
import com.jalrezo.josaclass.utilities.Constants
import com.jalrezo.josaclass.view.Custom_Alert_Dialog
import com.jalrezo.josaclass.view.VideoAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserActivity : AppCompatActivity(), VideoAdapter.OnItemClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var progressDialog: ProgressDialog
    var dataList:ArrayList<VideoWatchList> = arrayListOf()
    var userList: ArrayList<User> = ArrayList()
    lateinit var fab_addItem: FloatingActionButton
    var position: Int = 0
    private var searchView: SearchView? = null
    lateinit var main_video_Adapter: VideoAdapter
    var toolbar: Toolbar?=null
    val custom_alert=Custom_Alert_Dialog()

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user)
        // Created before initialise because the request callback and the search listener both use
        // this lateinit adapter; reading it earlier would throw.
        main_video_Adapter= VideoAdapter(baseContext)
        // Lets Firebase Messaging create its registration token automatically rather than waiting
        // for an explicit request.
        Firebase.messaging.isAutoInitEnabled = true
        initialise()
        init()
    }

    private fun initialise() {
        toolbar?.setTitle("JOSACLOUD")
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // The dialog cannot be cancelled, so it blocks the screen until onResponse or onFailure
        // dismisses it.
        progressDialog=ProgressDialog(this)
        progressDialog.setTitle("Loading")
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCancelable(false);
        progressDialog.show()
        // Only errors thrown while building or enqueueing the request land here; network errors
        // arrive later in onFailure.
        try {
            loadVideoList()
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    fun init()
    {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar)
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu,menu)
        // The !! assumes the framework passes a non-null menu that contains the search item.
        val search=menu!!.findItem(R.id.search)
        searchView=search.actionView as SearchView
        searchView!!.queryHint="Search Title"
        searchView!!.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Returning false lets SearchView run its default submit action, because filtering
            // already happens on every change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText))
                {
                    main_video_Adapter.filter.filter("")
                }
                else
                {
                    main_video_Adapter.filter.filter(newText)
                }
                // true marks the change as handled by the filter.
                return true
            }

        })
        return super.onCreateOptionsMenu(menu);
    }

    private fun loadVideoList() {
        // A new Retrofit instance is built on each load, pointing at Constants.BASE_URL and
        // parsing JSON with Gson.
        val retrofit = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val api = retrofit.create(TsdbApi::class.java)

        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        api.myArrayVideoList().enqueue(object : Callback<TsdbResponse> {
            override fun onResponse(
                call: Call<TsdbResponse>,
                response: Response<TsdbResponse>
            ) {
                // onResponse also fires for HTTP error statuses, so the dialog is closed here
                // whatever the status.
                progressDialog.dismiss()
                val response = response.body()
                Log.d("Response", "onResponse: "+response)
                Log.d("Response", "onResponse: "+response)
                // Passes the video list from the response body; an error status has none.
                response?.videoWatchList?.let(::getHasil)
            }

            // A failure only closes the dialog; the list stays empty and nothing is shown to the
            // user.
            override fun onFailure(call: Call<TsdbResponse>, t: Throwable) {
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Appends to dataList instead of replacing it, so each call adds to the entries already held.
     */
    fun getHasil(response: ArrayList<VideoWatchList>) {

            try {
                dataList.addAll(response)
                main_video_Adapter.setDataValue(dataList)
                recyclerView.adapter=main_video_Adapter
                recyclerView.adapter!!.notifyDataSetChanged()
                progressDialog.dismiss()

                // getPackageInfo can throw NameNotFoundException; the catch below keeps the list
                // that is already bound.
                Constants.version = packageManager.getPackageInfo(packageName, 0).versionName
                // Only the first item's appVersion counts. With installed "1.2" and appVersion
                // "1.3" the alert opens. An empty list gives null, which also differs from "1.2".
                Constants.appVersion = response.firstOrNull()?.appVersion
                if (Constants.appVersion != Constants.version) {
                showCustomAlert()
            }
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun onItemClicked(video: VideoWatchList) {
        TODO("Not yet implemented")
    }

     /**
      * Inflated with a null parent because the dialog owns the view. The transparent window
      * background leaves only the layout's own drawing visible.
      */
     private fun showCustomAlert() {

    // Create the dialog box
         val view = layoutInflater.inflate(R.layout.dailogbox_custom, null)
         val alert2 = AlertDialog.Builder(this)
        .setView(view)
        .show()
    alert2.window?.setBackgroundDrawable(
        ColorDrawable(
            Color.TRANSPARENT
        )
    )
    // The OK button opens the store page and does not dismiss the dialog.
    val btn_ok=view.findViewById<Button>(R.id.btn_ok)
         //when yes button is clicked
    btn_ok.setOnClickListener {
            try {
                // If no app handles the market scheme, startActivity throws
                // ActivityNotFoundException, and the catch opens the same page as an https link
                // instead.
                val uri: Uri = Uri.parse("market://details?id=" + packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
}
}
