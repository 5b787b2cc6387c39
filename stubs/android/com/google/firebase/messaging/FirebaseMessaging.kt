// Stand-in for Firebase Cloud Messaging (see com.google.firebase.ktx.Firebase): no token is made.
package com.google.firebase.messaging

object FirebaseMessaging {
    var isAutoInitEnabled = false
}
