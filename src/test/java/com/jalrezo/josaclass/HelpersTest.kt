package com.jalrezo.josaclass

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrezo.josaclass.Host.names
import com.jalrezo.josaclass.model.VideoWatchList
import com.jalrezo.josaclass.utilities.Utilities
import com.jalrezo.josaclass.view.VideoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        Host.await { it.childCount == adapter.itemCount }
    }

    @Test
    fun showAlertShowsTheMessageUntilOkIsTapped() {
        Utilities.showAlert(activity, "Saved")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Saved", dialog.findViewById<TextView>(R.id.tv_message).text)
        dialog.findViewById<TextView>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun userListAdapterShowsReportsAddsAndRemovesUsers() {
        val clicks = mutableListOf<Pair<String, Int>>()
        val adapter = UserListAdapter(activity, arrayListOf(User("amina", ""), User("kofi", ""))) { user, position ->
            clicks += user.username to position
        }
        val list = show(adapter)
        assertEquals(listOf("amina", "kofi"), list.names())
        var inserted = -1
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted = positionStart }
        })
        adapter.addItem(User("esi", ""))
        assertEquals(2, inserted)
        assertTrue(Host.await { list.names() == listOf("amina", "kofi", "esi") })
        adapter.removeItem(0)
        assertTrue(Host.await { list.names() == listOf("kofi", "esi") })
        list.getChildAt(1).performClick()
        assertEquals(listOf("esi" to 1), clicks)
    }

    @Test
    fun videoListAdapterBindsFiltersAndReportsClicks() {
        fun video(heading: String, title: String) = VideoWatchList().apply {
            chapterHeading = heading; subTitle = title; thumbNail = ""; authorImagePath = ""
        }
        val clicks = mutableListOf<String>()
        val adapter = VideoListAdapter(activity, listOf(video("Numbers", "Counting to Ten"), video("Weather", "Where Rain Comes From"))) { v, _ ->
            clicks += v.subTitle
        }
        val list = show(adapter)
        assertEquals("Where Rain Comes From", list.getChildAt(1).findViewById<TextView>(R.id.txt_subtitle).text)
        adapter.filter.filter("weather")
        assertTrue(Host.await { list.names() == listOf("Weather") })
        list.getChildAt(0).performClick()
        assertEquals(listOf("Where Rain Comes From"), clicks)
        adapter.filter.filter("")
        assertTrue(Host.await { list.names() == listOf("Numbers", "Weather") })
    }

    @Test
    fun apiClientGetsTheServersUsers() {
        val server = Host.startServer()
        val users = ApiClient.create().getImages().execute().body()!!
        assertEquals(listOf("amina", "kofi"), users.map { it.username })
        assertEquals(server.url + "media/kofi.png", users[1].image)
        server.stop()
    }
}
