package com.jalrezo.josaclass

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.jalrezo.josaclass.Host.names
import com.jalrezo.josaclass.utilities.Constants
import com.norulab.exofullscreen.MediaPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = Host.startServer()

    @After
    fun stopServer() = server.stop()

    /** Taps the first row of the video list and opens the player as the app does. */
    private fun openFirstVideo(): Pair<ActivityController<MainActivity>, Intent> {
        val list = Host.launch().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.await { list.childCount > 0 })
        list.getChildAt(0).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup() to intent
    }

    private fun rows(activity: MainActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.v_detail_list_recyclerView)
        assertTrue(Host.await { list.childCount == 2 })
        return list
    }

    @Test
    fun tappingAVideoPlaysItBesideTheRestOfItsPlaylist() {
        val (controller, intent) = openFirstVideo()
        val activity = controller.get()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("Counting to Ten", intent.getStringExtra("heading"))
        assertEquals("101", intent.getStringExtra("VideoID"))
        assertEquals(server.url + "media/101.png", intent.getStringExtra("image"))
        val player = MediaPlayer.exoPlayer!!
        assertEquals(server.url + "media/101.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
        assertSame(player, activity.findViewById<PlayerView>(R.id.playerView).player)
        assertEquals(listOf("Adding Small Numbers", "Taking Away"), rows(activity).names())
    }

    @Test
    fun tappingAnotherVideoInThePlayersListRelaunchesThePlayerWithIt() {
        val activity = openFirstVideo().first.get()
        rows(activity).getChildAt(1).performClick()
        assertEquals("103", Constants.VideoID_details)
        assertEquals(server.url + "media/103.mp4", Constants.video_file)
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        assertEquals("Taking Away", relaunch.getStringExtra("heading"))
        assertEquals(server.url + "media/103.png", relaunch.getStringExtra("image"))
        rows(activity)
        Robolectric.buildActivity(MainActivity::class.java, relaunch).setup()
        val player = MediaPlayer.exoPlayer!!
        assertEquals(server.url + "media/103.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
    }

    /** Opens the player on video 101 against base, and returns whether its loading dialog closes. */
    private fun dialogCloses(base: String, videoId: String?): Boolean {
        System.setProperty("josaclass.base_url", base)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("video_file", server.url + "media/101.mp4")
        videoId?.let { intent.putExtra("VideoID", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return Host.await { !activity.progressDialog.isShowing }
    }

    @Test
    fun thePlayersDialogClosesOnAnErrorStatusAnUnreachableServerOrNoVideoId() {
        assertTrue(dialogCloses(server.url + "missing/", "101"))
        assertTrue(dialogCloses(Host.unreachableUrl(), "101"))
        assertTrue(dialogCloses(server.url, null))
    }

    @Test
    fun pausingPausesThePlayerAndBackStopsItAndReturnsToTheList() {
        val controller = openFirstVideo().first
        val activity = controller.get()
        val player = MediaPlayer.exoPlayer!!
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        controller.pause()
        assertFalse(player.playWhenReady)
        activity.onBackPressed()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertTrue(activity.isFinishing)
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(UserActivity::class.java.name, back.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        assertEquals(flags, back.flags and flags)
    }
}
