package com.jalrezo.josaclass

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoserver.VideoServer
import java.net.ServerSocket

/** Runs the app under Robolectric, its host here, against the stand-in video server. */
object Host {
    /** Starts the stand-in server and points the app's base URL setting at it. */
    fun startServer(): VideoServer = VideoServer().also { System.setProperty("josaclass.base_url", it.url) }

    /** A base URL on a loopback port that nothing listens on. */
    fun unreachableUrl() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    /** Launches the manifest's launcher activity, as Android does. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The names (tv_userName) of the rows that a list shows. */
    fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_userName).text.toString() }

    /** Runs the main looper until done holds, for ten seconds at most; returns whether it does. */
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }
}
