package app.consent4

/**
 * Both slots get the same payload; createFirst leaves the second null.
 */
fun createBoth(payload: EventPayload) = EventsToTrack(payload, payload)

fun createFirst(payload: EventPayload) = EventsToTrack(payload, null)

/** The same builders, called through the object's name. */
object ConsentFlows {
    fun createBoth(payload: EventPayload) = app.consent4.createBoth(payload)

    fun createFirst(payload: EventPayload) = app.consent4.createFirst(payload)
}
