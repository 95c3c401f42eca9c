/*
 * Sends app events to several sinks. analyticsLogger gets the params as a String-valued map,
 * Facebook's AppEventsLogger and eventSink get the EventPayload itself, and Logger records a line.
 * Most trackers build a payload through EventFactory and either send it inline or route it through
 * trackEvents. Some skip analyticsLogger, and trackEvent reaches only analyticsLogger. Two gates
 * make an event go out only once: trackFirstLaunchEvent keeps sent names in the stored
 * oneShotEvents set, and trackFtueEvent keeps a per-name flag in ftueFlags, and each gate also
 * needs its own stored switch on. Checkpoint events reach Adjust by name only, and consent changes
 * are handled only after initialize runs.
 */
package app.consent4

import android.app.Application
import androidx.core.os.bundleOf
import app.account.LogoutResult
import app.achievements.Achievement
import app.ads.RewardedResponse
import app.store.AppInfoRepository
import deeplink.DeepLinkSource
import app.boosters.BombResult
import app.boosters.Booster
import app.boosters.SwapResult
import app.cmp.CmpOutcome
import app.cmp.CmpSource
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import app.core.AnalyticsAction
import app.core.ScopedContextStore
import app.functions2.GaladrielRepository
import game.GameMode
import logging.Logger
import app.modes.GameModeTag
import app.lifecycle.Clock
import client.TalvotixClient
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.obnenor.numberama.achievements.AchievementSource
import com.obnenor.numberama.login.LoginDialog
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.shop.daily_free_bonus.GiftVioletResult
import com.obnenor.numberama.tutorial.TutorialAdditionalEvent
import com.obnenor.numberama.tutorial.TutorialMode
import com.obnenor.numberama.tutorial.TutorialResult

class EventTracker(
    val application: Application,
    val gdprConsent: GdprConsent,
    val consentStatus: Clock,
    val analyticsLogger: TalvotixClient,
    val facebookLogger: FacebookLogger,
    val eventSink: CampaignsTracker,
    val preferences: AppInfoRepository,
    val remoteConfig: GaladrielRepository,
    val ftueFlags: ScopedContextStore,
    val consentHelper: ConsentChecker
) {
    
    /**
     * Helpers that need no instance state; the instance trackAdjustEvent delegates to the one
     * here.
     */
    companion object {

        /** How event params become the campaigns analytics' strings. */
        val ParamsMapper: (Any) -> String = BundleStringifyMapper

        /**
         * Only the payload's name is passed to Adjust, as the event token; the bundle's params are
         * not sent.
         */
        fun trackAdjustEvent(eventPayload: EventPayload) {
            val event = AdjustEvent(eventPayload.name)
            Adjust.trackEvent(event)
        }
    }

    /**
     * Read, add, write back: the stored set is copied into a mutable set, the name is added, and
     * the whole set is stored again. A name already present leaves the set unchanged.
     * trackFirstLaunchEvent reads this set to skip names it has already sent.
     */
    fun addOneShotEvent(name: String) {
        val oneShotEvents =
            preferences.preferences.stringSetPref("oneShotEvents", emptySet<String>()).get().toMutableSet()
        oneShotEvents.add(name)
        preferences.preferences.stringSetPref("oneShotEvents", emptySet<String>()).set(oneShotEvents)
    }

    /**
     * Reaches only analyticsLogger, not Facebook, eventSink or the log. Params go through
     * bundleOf, so a repeated key keeps its last value, and every value becomes its toString():
     * "Doubled" to true arrives as {"Doubled": "true"}.
     */
    fun trackEvent(name: String, vararg params: Pair<String, Any>) {
        val payload = bundleOf(*params).toMap(StringifyMapper)
        analyticsLogger.trackCustomEvent(name, payload)
    }

    /** The daily code puzzle: opened (and from where), won in some attempts, or left unsolved until it expired. */
    /** The Adjust id, once the attribution SDK has one (the stand-in never has). */
    val adid: String? get() = com.adjust.sdk.Adjust.getAdid()

    /** Starts analytics: Firebase's and Adjust's consent follow the player's GDPR answer from now on. */
    fun initialize() {
        // distinctUntilChanged drops repeats of the same consent answer, so the two handlers run
        // once per change: first ConsentGrantHandler with eventSink, then ConsentCallback with
        // this tracker. Nothing is subscribed until initialize is called.
        gdprConsent.grantedFlow.distinctUntilChanged().subscribe { ConsentGrantHandler(eventSink)(it); ConsentCallback(this)(it) }
    }

    /**
     * Adjust, started on first use: the app token stored in the settings, the sandbox when the
     * resources name it, the app's client id; attribution changes reload the campaigns.
     */
    internal val adjustTracker: app.analytics2.AdjustTracker by lazy {
        // Built only on the first read of adjustTracker, so it takes the token and client id
        // stored at that moment. isDebug is true only when the adjust_environment resource equals
        // Adjust's sandbox constant.
        val settings = app.analyticsconfig.AdjustSettings(
            appToken = preferences.preferences.stringEntry("adjust_app_token").get(),
            isDebug = application.getString(com.obnenor.numberama.R.string.adjust_environment) ==
                com.adjust.sdk.AdjustConfig.ENVIRONMENT_SANDBOX,
            clientId = preferences.clientIdPref().get(),
            attributionListener = AttributionListener(this)
        )
        app.analytics2.AdjustTracker(application, settings, gdprConsent)
    }

    /** The sinks by the names the Christmas bonus event reaches them: campaigns analytics, Facebook, Firebase. */
    val eventLogger get() = analyticsLogger
    /**
     * Despite its name, this reaches only Facebook.
     */
    fun logToServices(event: EventPayload) = logFacebookEvent(event)
    val eventObserver get() = eventSink

    /** The first session after install, with the stored install time. */
    fun trackFirstSession(installTimestamp: String) = trackEvent("First Session", "Install Time" to installTimestamp)

    /** The other names callers give the sinks: the event sink, the campaigns client and the stored settings. */
    val dispatcher get() = eventSink
    val talvotix get() = analyticsLogger
    val appInfoRepository get() = preferences

    /** Sends an event to every sink (campaigns analytics, Facebook, Firebase, the log). */
    fun reportEvent(event: EventPayload) = trackEvents(event.toEventsToTrack())

    /**
     * Instance route to the companion's Adjust call, used by trackPeriodicEvents.
     */
    fun trackAdjustEvent(eventPayload: EventPayload) = Companion.trackAdjustEvent(eventPayload)

    /** A bonus was handed out (violet or golden gift, retargeting, leaderboard...). */
    fun trackBonuses(type: com.obnenor.numberama.shop.BonusType) = trackEvent("Bonus Received", "Type" to type.name)

    /** A new league was reached; its place among all leagues goes with it (1-based). */
    fun logLeagueAchieved(league: com.obnenor.numberama.league.GameLeague, leagues: List<com.obnenor.numberama.league.GameLeague>) =
        trackEvent("League Achieved", "League" to league.tier.name, "Position" to leagues.indexOf(league) + 1)

    /**
     * Goes through trackEvent, so only analyticsLogger sees it.
     */
    fun logLeagueProgress(tier: app.league.LeagueTier) = trackEvent("League Progress", "League" to tier.name)

    /** The session count is reported for every checkpoint (5, 10, 20...) that divides it. */
    fun sendSessionsProgress(sessionCount: Int, thresholds: List<Int>) =
        trackPeriodicEvents(sessionCount, thresholds, { "Sessions $it" }, false, { "sessions_$it" })

    /** How the player made a pair: by tapping or by swiping. */
    fun trackChangeGestureMethod(method: gamefield.TouchAction) = trackEvent("Change Gesture Method", "Method" to method.name)

    /** The come-back bonus was taken, doubled by a video or not. */
    fun trackComeBackBonus(doubled: Boolean) = trackEvent("Come Back Bonus", "Doubled" to doubled)

    /**
     * These three code-game events also reach only analyticsLogger; attempts are sent as text, so
     * 3 becomes "3".
     */
    fun trackCodeGameOpen(source: nav.ScreenSource) = trackEvent("Code Game Open", "Source" to source.name)

    fun trackCodeGameWon(attempts: Int) = trackEvent("Code Game Won", "Attempts" to attempts)

    fun trackCodeGameExpired(attempts: Int) = trackEvent("Code Game Expired", "Attempts" to attempts)

    /**
     * Same fan-out as trackEvents with one payload in both slots: analyticsLogger gets the
     * stringified map, then Facebook, eventSink and the log get the payload.
     */
    fun trackAchievementBonus(achievemenType: AchievementSource) {
        val eventPayload =
            EventFactory.create("Achievement Bonus Received", "Source" to achievemenType.value)

        // A null bundle maps to an empty map, so the event name is still sent.
        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        // A null bundle shows as "null" in this log line.
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    /**
     * toEventsToTrack fills both slots with this payload, so trackEvents also sends it to
     * analyticsLogger.
     */
    fun trackAchievementUnlocked(achievement: Achievement) {
        val payload =
            EventFactory.create("Achievement Unlocked", "Type" to achievement.name).toEventsToTrack()
        trackEvents(payload)
    }

    fun trackTutorialAdditional(additionalEvent: TutorialAdditionalEvent) {
        val eventPayload = EventFactory.create(
            "Tutorial Additional",
            "Type" to additionalEvent.value
        )

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    /**
     * analyticsLogger is not called here, so only Facebook, eventSink and the log see this event.
     */
    fun trackBombTapped(scoreType: BombResult) {
        val eventPayload = EventFactory.create(name = "Bomb Tapped", "Result" to scoreType.value)

        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)

        Logger.instance.log(
            "TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}",
        )
    }

    // Fires the events for every checkpoint that divides the indicator
    fun trackPeriodicEvents(
        indicator: Int,
        checkPoints: List<Int>,
        baseEventName: (Int) -> String,
        gandalfOnly: Boolean,
        adjustEventName: (Int) -> String
    ) {
        // Each checkpoint that divides the indicator fires, in list order. With indicator 20 and
        // checkpoints [5, 10, 30], 5 and 10 fire and 30 does not. An indicator of 0 fires every
        // checkpoint, and a checkpoint of 0 throws ArithmeticException.
        checkPoints.forEach {
            if (indicator % it == 0) {
                // gandalfOnly set to true skips the eventSink event; the Adjust event below is
                // sent either way.
                if (!gandalfOnly) {
                    val defaultConfig = EventFactory.create(baseEventName(it))
                    eventSink.track(defaultConfig)
                }

                // For sendSessionsProgress, a count of 10 at checkpoint 5 gives eventSink
                // "Sessions 5" and Adjust the token "sessions_5".
                val gandalfEvent = EventFactory.create(adjustEventName(it))
                trackAdjustEvent(gandalfEvent)
            }
        }
    }

    /**
     * The keys are lowercase here, unlike the capitalised keys of most other events.
     */
    fun trackCmpShow(cmpSource: CmpSource, outcome: CmpOutcome) {
        val params = arrayOf(
            "source" to cmpSource.value,
            "outcome" to outcome.value,
        )
        val eventPayload = EventFactory.create("cmp_show", *params)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    fun trackDeepLink(deepLinkSource: DeepLinkSource) {
        // The enum name is lowercased, so RETARGETING_BONUS is sent as "retargeting_bonus".
        val eventPayload = EventFactory.create("Deep Link", "Source" to deepLinkSource.name.lowercase())

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")

        // Retargeting links also log a "Retargeted Users" event with no params, to Facebook only.
        if (deepLinkSource == DeepLinkSource.RETARGETING_BONUS) {
            logFacebookEvent(EventFactory.create("Retargeted Users"))
        }
    }

    /**
     * The path most trackers share. A null gandalfEvent skips analyticsLogger. analyticsEvent
     * always goes to Facebook, then eventSink, then the log. The two slots may hold different
     * payloads, so analyticsLogger can see a different name from the other sinks.
     */
    fun trackEvents(eventsToTrack: EventsToTrack) {
        eventsToTrack.gandalfEvent?.let {
            analyticsLogger.trackCustomEvent(it.name, it.bundle.toMap(BundleStringifyMapper))
        }

        val mainEvent = eventsToTrack.analyticsEvent
        logFacebookEvent(mainEvent)
        eventSink.track(mainEvent)

        Logger.instance.log("TrackEvent: ${mainEvent.name} with ${mainEvent.bundle?.toString()}")
    }

    fun trackFtueEvent(eventsToTrack: EventsToTrack) {
        val analyticsEvent = eventsToTrack.analyticsEvent

        // Fires only when ftueFlags has no flag yet for this event name and the stored
        // should_track_ftue_events switch is on. Both read as false when unset.
        if (ftueFlags.booleanPreference(analyticsEvent.name, false).get() == false
            && preferences.preferences.booleanPreference("should_track_ftue_events", false).get() == true
        ) {
                trackEvents(eventsToTrack)

                // The flag is set only after sending and is keyed by event name, so each FTUE name
                // is sent once per flag store. While the switch is off nothing is flagged, so the
                // event can still fire once the switch is turned on.
                ftueFlags.booleanPreference(analyticsEvent.name, false).set(true)
        }
    }

    fun trackFbPopover(result: LoginDialog.FbPopoverResult) {
        val eventPayload = EventFactory.create("FB Popover", "Result" to result.value)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    /**
     * The gate keys on the fixed name, so only the first booster ever used is reported; a later,
     * different booster is skipped too.
     */
    fun trackFirstBoosterUsed(booster: Booster) {
        val payload = EventFactory.create(
            "First Booster Used",
            "Booster" to booster.value
        )

        val eventsToTrack = EventsToTrack(payload, payload)
        trackFirstLaunchEvent(eventsToTrack)
    }

    fun trackAdditionalTutorialStep(isStart: Boolean, result: TutorialResult) {
        // Start and end have separate names, so each passes the FTUE gate once, whatever result
        // its first call carried.
        if (isStart) {
            val payload = EventFactory.create(
                "ftue_additional_tutorial_start",
                "Result" to result.value
            )
            trackFtueEvent(EventsToTrack(payload, payload))
        } else {
            val payload = EventFactory.create(
                "ftue_additional_tutorial_end",
                "Result" to result.value
            )
            trackFtueEvent(EventsToTrack(payload, payload))
        }
    }

    /**
     * The FTUE gate keys on "ftue_game_open" alone, so only the first game opened is reported,
     * whatever its mode.
     */
    fun trackFtueGameOpen(gameMode: GameModeTag) {
        val payload = EventFactory.create(
            "ftue_game_open",
            "Mode" to gameMode.value
        )
        trackFtueEvent(EventsToTrack(payload, payload))
    }

    /**
     * Likewise, only the first other-screen open is reported, whatever its destination.
     */
    fun trackFtueOtherOpen(destination: AnalyticsAction) {
        val payload = EventFactory.create(
            "ftue_other_open",
            "Destination" to destination.value
        )
        trackFtueEvent(EventsToTrack(payload, payload))
    }

    fun trackMainTutorialStep(stepFinished: TutorialStep, result: TutorialResult) {
        // Each step has its own event name. FirstHintStep sits between steps 4 and 5 as
        // ftue_main_tutorial_4_1, and any step not listed sends nothing.
        when (stepFinished) {
            is TutorialStep.ScoreStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_1",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.ComboStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_2",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.GridStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_3",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.BonusStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_4",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.FirstHintStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_4_1",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.TileStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_5",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            is TutorialStep.NoneStep -> {
                val payload = EventFactory.create(
                    "ftue_main_tutorial_6",
                    "Result" to result.value
                )
                trackFtueEvent(EventsToTrack(payload, payload))
            }

            else -> {}
        }
    }

    /**
     * A one-shot gate kept in the stored oneShotEvents set, separate from the ftueFlags store that
     * trackFtueEvent uses.
     */
    fun trackFirstLaunchEvent(eventsToTrack: EventsToTrack) {
        val analyticsEvent = eventsToTrack.analyticsEvent
        // Skips when the name was already sent or the should_track_first_launch_events switch is
        // off; the switch reads as false when unset.
        if (preferences.preferences.stringSetPref("oneShotEvents", emptySet<String>()).get().contains(analyticsEvent.name)
            || preferences.preferences.booleanPreference("should_track_first_launch_events", false).get() == false
        ) {
            return
        }

        trackEvents(eventsToTrack)
        // The name is recorded only after sending; while the switch is off nothing is recorded.
        addOneShotEvent(analyticsEvent.name)
    }

    fun trackRewardedVideoRequest(responseType: RewardedResponse, source: String) {
        val params = arrayOf(
            "Response" to responseType.value,
            "Source" to source
        )
        // Keys in this list are the only params analyticsLogger receives.
        val talvotixKeys = listOf("Response")
        // Built directly rather than through EventFactory; Facebook and eventSink get both params.
        val eventPayload = EventPayload("Rewarded Video Request", bundleOf(*params))

        // Talvotix receives only the params whose keys are listed above
        val filteredParams = params.toMutableList()
            .apply { removeIf { it.first !in talvotixKeys } }
            .toTypedArray()
        
        // With a response and the source "shop", analyticsLogger gets only {"Response": ...}, with
        // the value as its toString().
        analyticsLogger.trackCustomEvent(
            eventPayload.name, bundleOf(*filteredParams).toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    fun trackWelcomeBack(isDoubleClaimed: Boolean) {
        // The boolean is sent as a word: true gives "Doubled", and false gives "Closed".
        val result = if (isDoubleClaimed) "Doubled" else "Closed"
        val eventPayload = EventFactory.create("Welcome Back Popover", "Result" to result)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    /**
     * analyticsLogger is not called here either; only Facebook, eventSink and the log see this
     * event.
     */
    fun trackSwapTapped(scoreType: SwapResult) {
        val eventPayload = EventFactory.create(
            name = "Swap Tapped",
            "Result" to scoreType.value
        )

        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)

        Logger.instance.log(
            "TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}",
        )
    }

    fun logFacebookEvent(eventPayload: EventPayload) {
        // The AppEventsLogger is created on the first read of the lazy value, not when this
        // tracker is built.
        val lazyLogger = facebookLogger.facebookLazy
        val name = eventPayload.name
        val bundle = eventPayload.bundle

        // A null bundle uses the logEvent overload that takes only the name.
        if (bundle != null) {
            lazyLogger.value.logEvent(name, bundle)
        } else {
            lazyLogger.value.logEvent(name)
        }
    }

    fun trackTutorialOpen(mode: GameMode, result: TutorialResult, isModeSpecific: Boolean) {
        // Any mode other than CLASSIC or DYNAMIC is reported as the Survival tutorial.
        val eventName = when(mode) {
            GameMode.CLASSIC -> "Tutorial Classic Open"
            GameMode.DYNAMIC -> "Tutorial Dynamic Open"
            else -> "Tutorial Survival Open"
        }

        // Stage tells a mode-specific tutorial apart from the main-mechanics one.
        val tutorialMode =
            if (isModeSpecific) TutorialMode.MODE_SPECIFIC else TutorialMode.MAIN_MECHANICS
        val params = arrayOf(
            "Result" to result.value,
            "Stage" to tutorialMode.value,
        )
        val eventPayload = EventFactory.create(eventName, *params)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )

        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)

        Logger.instance.log(
            "TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}",
        )
    }

    fun trackUserLoggedOut(result: LogoutResult) {
        val eventPayload =
            EventFactory.create("User Logged Out", "Result" to result.value)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)
        Logger.instance.log("TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}")
    }

    /**
     * Full fan-out as in trackAchievementBonus: analyticsLogger, then Facebook, eventSink and the
     * log.
     */
    fun trackGiftVioletTapped(scoreType: GiftVioletResult) {
        val eventPayload =
            EventFactory.create(name = "Gift Violet Tapped", "Result" to scoreType.value)

        analyticsLogger.trackCustomEvent(
            eventPayload.name,
            eventPayload.bundle.toMap(BundleStringifyMapper)
        )
        logFacebookEvent(eventPayload)
        eventSink.track(eventPayload)

        Logger.instance.log(
            "TrackEvent: ${eventPayload.name} with ${eventPayload.bundle?.toString()}",
        )
    }
}
