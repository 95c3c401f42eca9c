// Stand-in for Facebook app events (com.facebook.appevents.AppEventsLogger): the served
// facebook-core can't start without the project's Facebook app id and client token, which this
// build has not; logged events go nowhere.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle

class AppEventsLogger private constructor() {
    fun logEvent(eventName: String) {}
    fun logEvent(eventName: String, parameters: Bundle?) {}

    companion object {
        @JvmStatic fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
