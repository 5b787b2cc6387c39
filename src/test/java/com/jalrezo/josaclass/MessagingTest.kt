package com.jalrezo.josaclass

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Hands the intent to the service that the manifest declares for the push service's messages. */
    private fun deliver(intent: Intent) {
        val declared = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(app.packageManager.resolveService(declared, 0)!!.serviceInfo.name) as Class<Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    @Test
    fun aDataMessageWithABodyPostsANotificationThatOpensTheList() {
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", "A new video is up"))
        val notification = notifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals(R.drawable.ic_action_name, notification.smallIcon.resId)
        assertEquals("JOSACLOUD", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new video is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(UserActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aNotificationOnlyMessagePostsNone() {
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "Hello"))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewTokenReachesTheAppServer() {
        val server = Host.startServer()
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-42"))
        assertTrue(Host.await { server.registrations == listOf("token-42") })
        server.stop()
    }
}
