// Stand-in for Firebase Cloud Messaging's message (see com.google.firebase.ktx.Firebase): extras
// named gcm.notification.* make its notification part, the others its data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle) {
    val data: Map<String, String> = extras.keySet().filterNot { it.startsWith(NOTIFICATION) }
        .associateWith { extras.getString(it).orEmpty() }

    val notification: Notification? = extras.getString(NOTIFICATION + "body")?.let { Notification(it) }

    class Notification(val body: String?)

    private companion object {
        const val NOTIFICATION = "gcm.notification."
    }
}
