package app.counters

/**
 * Builds the key for a campaign trigger.
 */
fun campaignKey(campaignName: String, triggerName: String): String =
    "$campaignName-$triggerName"
