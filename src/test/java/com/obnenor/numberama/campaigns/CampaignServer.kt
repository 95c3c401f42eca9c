package com.obnenor.numberama.campaigns

import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen
import galadriel.WithGameServer
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger

/**
 * The campaign server's answer, played by the test from a class that extends WithGameServer: the
 * server answers with the context [json] ({"campaigns": [...]}) from now on, and the app's client
 * fetches it as the program does, at the app's start (its first fetch, made when the app is created)
 * or, once the app is shown, when the player leaves it and comes back. Returns once the client has
 * applied the context.
 */
object CampaignServer {
    fun answer(json: String) {
        val talvotix = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix
        val shown = talvotix.isForeground
        // A return to the foreground fetches again only after the first context has been applied.
        if (shown) GameScreen.until({ "no first context from the server" }) { talvotix.contextSyncTime != null }
        val applied = AtomicInteger()
        val signals = talvotix.initializedSubject.skip(1).subscribe { applied.incrementAndGet() }
        WithGameServer.server.campaignContext(json)
        if (shown) {
            StartedApp.controller.pause().stop()
            StartedApp.idle(1)
            StartedApp.controller.start().resume()
        }
        GameScreen.until({ "the campaigns context did not arrive" }) { applied.get() > 0 }
        signals.dispose()
        StartedApp.idle(1)
    }

    /** One campaign of [type] for the event [placement], as the server writes it ([rest]: its other fields). */
    fun campaign(name: String, type: String, placement: String, rest: String) =
        """{"name": "$name", "campaign_type": "$type", "placements": ["$placement"], $rest}"""
}
