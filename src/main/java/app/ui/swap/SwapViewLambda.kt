/*
 * Holds two function values: one binds a ViewGroup to the swap button layout binding, the other
 * labels a Compose semantics node.
 */
package app.ui.swap

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import com.obnenor.numberama.databinding.GameSwapActivationButtonsBinding

val bindSwapActivationButtons = fun (viewGroup: ViewGroup) =
    GameSwapActivationButtonsBinding.bind(viewGroup)

/**
 * Uses one label for both contentDescription and testTag.
 */
val adBadgeSemantics = fun (receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = "Ad Badge"
    receiver.testTag = "Ad Badge"
}
