/*
 * Stand-in for Firebase Analytics, a service that doesn't run here: events are written to the log
 * and go nowhere else.
 */
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name ${params ?: ""}")
    }
}
