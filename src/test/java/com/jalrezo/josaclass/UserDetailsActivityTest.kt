package com.jalrezo.josaclass

import android.content.Intent
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserDetailsActivityTest {
    /** A touch of one or two fingers, at x0, y0 and x1, y1. */
    private fun touch(action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
    }

    @Test
    fun showsThePictureUnderTheToolbarAndAPinchScalesIt() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "picture.png")
        app.resources.openRawResource(R.mipmap.ic_launcher).use { input -> picture.outputStream().use { input.copyTo(it) } }
        val intent = Intent(app, UserDetailsActivity::class.java).putExtra("image", picture.path)
        val activity = Robolectric.buildActivity(UserDetailsActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView is SearchView)
        val image = activity.findViewById<ImageView>(R.id.image)
        assertTrue(Host.await { image.drawable != null })

        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 300f, 300f))
        for (step in 1..4) {
            val d = 20f * step
            activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f - d, 100f - d, 300f + d, 300f + d))
        }
        assertTrue(image.scaleX > 1.2f)
        assertEquals(image.scaleX, image.scaleY)
    }
}
