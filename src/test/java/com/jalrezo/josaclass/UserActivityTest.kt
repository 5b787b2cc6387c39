package com.jalrezo.josaclass

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    private val server = Host.startServer()

    @After
    fun stopServer() = server.stop()

    private fun launchWithList(): Pair<UserActivity, RecyclerView> {
        val activity = Host.launch() as UserActivity
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.await { list.adapter?.itemCount == 5 })
        return activity to list
    }

    @Test
    fun launcherShowsToolbarAndTheServersVideos() {
        val (activity, list) = launchWithList()
        assertEquals("JOSACLOUD", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(activity.progerssProgressDialog.isShowing)
        val row = list.getChildAt(0)
        assertEquals("Counting to Ten", row.findViewById<TextView>(R.id.tv_userName).text)
        assertEquals("Josa Maths - Maths Basics", row.findViewById<TextView>(R.id.txt_subtitle).text)
        assertEquals("Section 1", row.findViewById<TextView>(R.id.txt_playlistsection).text)
    }

    @Test
    fun unreachableServerClosesTheDialogAndLeavesTheListEmpty() {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("josaclass.base_url", "http://127.0.0.1:$closedPort/")
        val activity = Host.launch() as UserActivity
        assertTrue(Host.await { !activity.progerssProgressDialog.isShowing })
        assertNull(activity.findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }

    @Test
    fun searchFiltersByTitleIgnoringCaseAndClearingBringsAllBack() {
        val (activity, list) = launchWithList()
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView
        // "Numbers" is also the chapter heading of "Counting to Ten", which must not match.
        search.setQuery("NUMBERS", false)
        assertTrue(Host.await { list.adapter?.itemCount == 1 })
        assertTrue(Host.await { list.childCount == 1 })
        assertEquals("Adding Small Numbers", list.getChildAt(0).findViewById<TextView>(R.id.tv_userName).text)
        search.setQuery("", false)
        assertTrue(Host.await { list.adapter?.itemCount == 5 })
    }
}
