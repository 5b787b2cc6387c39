// Stand-in for Firebase, which needs Google Play services and Google's servers: only what the app
// calls. The messaging service below takes the push service's intents.
package com.google.firebase.ktx

object Firebase
