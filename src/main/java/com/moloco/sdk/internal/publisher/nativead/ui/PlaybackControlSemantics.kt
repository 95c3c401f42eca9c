/*
 * Sets the same string as both the content description and the test tag, so tests and
 * accessibility services find the playback control by one value.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

/** Semantic properties for the playback control button (play/pause). */
internal class PlaybackControlSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "playback_control_button"
        receiver.testTag = "playback_control_button"
    }
}
