package com.jalrezo.josaclass

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalrezo.josaclass.Host.names
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
        assertFalse(activity.progressDialog.isShowing)
        val row = list.getChildAt(0)
        assertEquals("Counting to Ten", row.findViewById<TextView>(R.id.tv_userName).text)
        assertEquals("Josa Maths - Maths Basics", row.findViewById<TextView>(R.id.txt_subtitle).text)
        assertEquals("Section 1", row.findViewById<TextView>(R.id.txt_playlistsection).text)
    }

    @Test
    fun anUnreachableServerOrAnErrorStatusClosesTheDialogAndLeavesTheListEmpty() {
        for (base in listOf(Host.unreachableUrl(), server.url + "missing/")) {
            System.setProperty("josaclass.base_url", base)
            val activity = Host.launch() as UserActivity
            assertTrue(Host.await { !activity.progressDialog.isShowing })
            assertNull(activity.findViewById<RecyclerView>(R.id.recyclerView).adapter)
        }
    }

    @Test
    fun searchFiltersByTitleIgnoringCaseAndClearingBringsAllBack() {
        val (activity, list) = launchWithList()
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView
        // "Numbers" is also the chapter heading of "Counting to Ten", which must not match.
        search.setQuery("NUMBERS", false)
        assertTrue(Host.await { list.adapter?.itemCount == 1 })
        assertTrue(Host.await { list.names() == listOf("Adding Small Numbers") })
        search.setQuery("", false)
        assertTrue(Host.await { list.adapter?.itemCount == 5 })
    }

    /** Launches the list with the server naming version, and returns the update dialog's button. */
    private fun updateButton(version: String): Button? {
        server.appVersion = version
        launchWithList()
        return ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.findViewById(R.id.btn_ok)
    }

    @Test
    fun aDifferingVersionPromptsAnUpdateThroughTheMarket() {
        updateButton("2.0")!!.performClick()
        val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.jalrezo.josaclass", market.dataString)
    }

    @Test
    fun anEqualVersionPromptsNothing() {
        assertNull(updateButton("1.0"))
    }

    @Test
    fun withoutAMarketTheUpdateOpensTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrezo.josaclass"))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(page, browser)
        shadowOf(app).checkActivities(true)
        updateButton("2.0")!!.performClick()
        assertEquals(page.dataString, shadowOf(app).nextStartedActivity.dataString)
    }
}
