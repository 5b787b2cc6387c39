package com.jalrezo.josaclass

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The app's start here (see README): launches the manifest's launcher activity under Robolectric
 * against the stand-in video server, prints what the screen shows and saves it as
 * target/screen.png. It is left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = Host.startServer()
        val activity = Host.launch()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        Host.await { (list.adapter?.itemCount ?: 0) > 0 }
        println("Toolbar: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        for (i in 0 until list.childCount) {
            println("Row $i: " + texts(list.getChildAt(i)).joinToString(" | "))
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
        server.stop()
    }

    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
