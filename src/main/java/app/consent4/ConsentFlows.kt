package app.consent4

/**
 * Both slots get the same payload; createFirst leaves the second null.
 */
fun createBoth(payload: EventPayload) = EventsToTrack(payload, payload)

fun createFirst(payload: EventPayload) = EventsToTrack(payload, null)
