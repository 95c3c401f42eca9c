package com.talvotix.sdk.analytics.events

/** An analytics event the SDK stores in EventsMap and sends in batches. */
interface EventModel
