/*
 * Distinguishes the CLOSED marker from segments; asSegment throws on it and casts anything else.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlinx.coroutines.internal.CLOSED

internal val Any?.asSegment: Segment<*> get() = if (this === CLOSED) error("Does not contain segment") else this as Segment<*>

internal fun Any?.isClosedMarker(): Boolean = this === CLOSED
