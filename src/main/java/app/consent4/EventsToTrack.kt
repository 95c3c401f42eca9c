package app.consent4

/**
 * analyticsEvent goes to Facebook and eventSink, and gandalfEvent goes to analyticsLogger when it
 * is non-null.
 */
data class EventsToTrack(
    val analyticsEvent: EventPayload,
    val gandalfEvent: EventPayload?
)

/** The same payload for both sinks, so analyticsLogger gets it too. */
fun EventPayload.toEventsToTrack() = EventsToTrack(this, this)
