/*
 * Handles Firebase Cloud Messaging callbacks for the app. A data message with any entries becomes
 * a local notification whose text is its "body" value and whose tap opens UserActivity. A
 * notification payload is only logged here. Each refreshed token is posted as plain text to the
 * registration endpoint. A Retrofit client is built for that call and runs on an IO coroutine, and
 * any failure is only printed.
 */
package com.jalrezo.josaclass.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalrezo.josaclass.R
import com.jalrezo.josaclass.UserActivity
import com.jalrezo.josaclass.network.TsdbApi
import com.jalrezo.josaclass.utilities.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // A missing "body" key gives null, which toString turns into the text "null" on the
            // notification.
            sendNotification(remoteMessage.data["body"].toString())
        }

        // Only logged: this method builds no notification from the notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        System.out.println("token refreshed")

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(token)
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer()")
        // A new client is built for each token, using BASE_URL as it reads at this moment.
        val api = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TsdbApi::class.java)
        // Sent off the main thread; a failed send is only printed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The token is the whole request body, sent as text/plain. The response is not
                // inspected.
                api.createRegistration(RequestBody.create(MediaType.get("text/plain"), token))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, UserActivity::class.java)

        // If UserActivity is already in the task, the activities above it are closed and it is
        // brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second send through it
        // does nothing.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_action_name)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android O and later need a channel before a notification can be posted. Creating a
        // channel with an existing ID does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */,
            notificationBuilder.build()
        )
    }


    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

}
