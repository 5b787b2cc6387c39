// Stand-in for the com.norulab.exofullscreen library, which no registry serves here: only the
// members the app calls, doing their work through the real ExoPlayer. Its fullscreen button is
// left out.
package com.norulab.exofullscreen

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/** The one player that every screen shares. */
object MediaPlayer {
    var exoPlayer: SimpleExoPlayer? = null

    fun initialize(context: Context) {
        if (exoPlayer == null) exoPlayer = SimpleExoPlayer.Builder(context).build()
    }

    fun startPlayer() {
        exoPlayer?.playWhenReady = true
    }

    fun pausePlayer() {
        exoPlayer?.playWhenReady = false
    }

    fun stopPlayer() {
        exoPlayer?.stop()
    }
}

/** Shows this player in playerView; forceLandscape belongs to the left-out fullscreen button. */
fun SimpleExoPlayer.preparePlayer(playerView: PlayerView, forceLandscape: Boolean) {
    playerView.player = this
}

fun SimpleExoPlayer.setSource(context: Context, url: String) {
    setMediaItem(MediaItem.fromUri(url))
    prepare()
}
