package com.obnenor.numberama.stats

import app.consent4.BundleMapper
import app.consent4.EventFactory
import app.consent4.EventTracker
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obnenor.numberama.app.App
import logging.Logger2

class ShareIntentBroadcastReceiver : BroadcastReceiver() {

    /**
     * Does nothing unless the application is App with analytics available.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as? App)?.appComponent?.appAnalytics?.let { appAnalytics ->
            val componentName = intent.takeIf { it != null && it.extras != null }?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
            // An unknown target is still logged, as Undefined.
            val packageName = componentName?.packageName ?: "Undefined"
            val event = EventFactory.create("Invite Friends Sharing", "Package Name" to packageName)
            val params = event.params
            val paramsMap = BundleMapper.toMap(params, EventTracker.ParamMapper)
            val eventName = event.name
            // One event goes to three sinks: Talvotix gets the flattened map, then dispatch and the
            // event sink.
            appAnalytics.talvotix.logEvent(eventName, paramsMap)
            appAnalytics.dispatch(event)
            appAnalytics.eventSink.send(event)
            Logger2.log("TrackEvent: $eventName with ${params?.toString()}")
        }
    }
}
