/*
 * Plays a video passed in the launching intent and lists related video details fetched by ID. At
 * creation, initialise reads the intent extras: video_file starts playback through the shared
 * MediaPlayer object, and VideoID starts an asynchronous lookup whose items getHasil puts into the
 * RecyclerView. Tapping an item stores its ID and file in Constants, clears the list, reloads
 * details, writes new extras onto the same intent and starts it. Lifecycle callbacks pause or stop
 * the shared player, and back press opens UserActivity in a cleared task.
 */
package com.jalrezo.josaclass

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.jalrezo.josaclass.model.VideoWatchDetailsList
import com.jalrezo.josaclass.model.Video_details_objWatchList
import com.jalrezo.josaclass.network.TsdbApi
import com.jalrezo.josaclass.utilities.Constants
import com.jalrezo.josaclass.view.VideoDetailsListAdapter
import com.norulab.exofullscreen.MediaPlayer
import com.norulab.exofullscreen.preparePlayer
import com.norulab.exofullscreen.setSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainActivity : AppCompatActivity() {

    /**
     * Window index and position passed to seekTo in playVideo; nothing here changes them, so
     * playback starts at position 0 of window 0.
     */
    private var currentWindow = 0
    private var playbackPosition: Long = 0
    private var playbackposition : Long=0
    private var player: SimpleExoPlayer? = null
    private var playwhenready: Boolean = false
    var fullscreenButton: ImageView?=null
    var fullscreen = false
    private var playWhenReady = true
    lateinit var image: ImageView
    var video_file  =""
    var heading_title =""
    var VideoID=""
    lateinit  var progressDialog: ProgressDialog
    private var  v_detail_list_recyclerView: RecyclerView? = null
    lateinit var videoAdapter: VideoDetailsListAdapter
    /**
     * Handed to each new adapter in getHasil; getHasil appends to it and onItemClicked empties it
     * before a reload.
     */
    var dataList: ArrayList<Video_details_objWatchList> = ArrayList<Video_details_objWatchList>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initialise()
    }

    /**
     * Builds a new Retrofit client on every call and enqueues the TsdbApi request; both callbacks
     * dismiss the progress dialog, and only onResponse passes data on to getHasil.
     */
    private fun loadMyObjectById(video_id:String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val api = retrofit.create(TsdbApi::class.java)
        val myObjectById = api.myObjectById( video_id)
        myObjectById.enqueue(object : Callback<VideoWatchDetailsList> {
            override fun onResponse(call: Call<VideoWatchDetailsList>, response: Response<VideoWatchDetailsList>) {
                progressDialog.dismiss()
                val result: VideoWatchDetailsList? = response.body()
                println("sdadadad--- "+result)
                    // A null body or null list becomes an empty list and null entries are dropped,
                    // so [a, null, b] reaches getHasil as [a, b].
                    val resultArray_Video = result?.video_objWatchList
                    getHasil(ArrayList(resultArray_Video.orEmpty().filterNotNull()))
            }
            override fun onFailure(call: Call<VideoWatchDetailsList>, t: Throwable) {
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Appends the items and installs a new vertical layout manager and a new adapter on each call,
     * with onItemClicked as the click handler; exceptions are printed, not rethrown.
     */
    fun getHasil(response:ArrayList<Video_details_objWatchList> ){
        try {

            dataList.addAll(response)
            v_detail_list_recyclerView?.layoutManager = LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false)
            videoAdapter = VideoDetailsListAdapter( this,dataList, ::onItemClicked)
            v_detail_list_recyclerView?.adapter = videoAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
    /**
     * Index of the last tapped item, set in onItemClicked.
     */
    var position = 0
    private fun onItemClicked(video: Video_details_objWatchList,position:Int) {
        this.position =position
        Constants.VideoID_details = video.videoID
        Constants.video_file = video.videoFilePath
        // Emptying the list first keeps the reload's results from being appended after the old
        // ones in getHasil.
        dataList.clear()
        videoAdapter.notifyDataSetChanged()
        intent.hasExtra("VideoID")
        // Reads the VideoID extra this activity was launched with, not the tapped video's ID; a
        // missing extra becomes the text null through toString.
        VideoID = intent.getStringExtra("VideoID").toString()
        loadMyObjectById(VideoID)
        // The extras go onto this activity's own intent, which is then started, so the new screen
        // gets the tapped video's heading, file and thumbnail alongside the original VideoID.
        this.intent.putExtra("heading",video.subTitle)
        this.intent.putExtra("video_file",video.videoFilePath)
        this.intent.putExtra("image",video.thumbNail)

        startActivity(intent)
        MediaPlayer.startPlayer()
    }

    /**
     * Shows the blocking dialog, then applies whichever extras are present; any exception from
     * playback or loading is caught and printed.
     */
    private fun initialise() {
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle("Loading")
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCancelable(false)
        // Shown before the details load starts; its response or failure dismisses it, and without a
        // VideoID it is dismissed at once.
        progressDialog.show()
        v_detail_list_recyclerView = findViewById<RecyclerView>(R.id.v_detail_list_recyclerView)
        try {
            if (intent!=null){
                if (intent.hasExtra("video_file")){
                    Constants.video_file = intent.getStringExtra("video_file").toString()
                    println("println----- "+Constants.video_file)
                    playVideo(Constants.video_file)
                }
                if (intent.hasExtra("heading")){
                    heading_title = intent.getStringExtra("heading").toString()
                }
                if (intent.hasExtra("VideoID")){
                    VideoID = intent.getStringExtra("VideoID").toString()
                    println("sdssdsdsdffsd--  "+VideoID)
                    loadMyObjectById(VideoID)
                } else {
                    progressDialog.dismiss()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo(video_file: String) {
        // Initialises the shared player with the application context, binds it to playerView, sets
        // the source and seeks before starting; if exoPlayer is still null here, the !! throws
        // into initialise's catch.
        MediaPlayer.initialize(applicationContext)
        MediaPlayer.exoPlayer?.preparePlayer(findViewById<PlayerView>(R.id.playerView), true)

        MediaPlayer.exoPlayer?.setSource(applicationContext, video_file)

        MediaPlayer.exoPlayer!!.seekTo(
            currentWindow,
            playbackPosition
        )

        MediaPlayer.startPlayer()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player whenever this screen leaves the foreground.
        MediaPlayer.pausePlayer()
    }

    override fun onDestroy() {
        // Stops the shared player before the activity is torn down.
        MediaPlayer.stopPlayer()
        super.onDestroy()
    }



    /**
     * Halts playback and rewinds to 0 without releasing the player; does nothing when exoPlayer is
     * null.
     */
    fun release() {
        if (MediaPlayer.exoPlayer != null) {

            MediaPlayer.exoPlayer!!.playWhenReady = false

            MediaPlayer.exoPlayer!!.stop()
            MediaPlayer.exoPlayer!!.seekTo(0)

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Stops playback, then opens UserActivity with NEW_TASK and CLEAR_TASK so the existing
        // task is cleared, and finishes this instance.
        MediaPlayer.stopPlayer()
        val intent = Intent(this,UserActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent)
        finish()
    }
}
