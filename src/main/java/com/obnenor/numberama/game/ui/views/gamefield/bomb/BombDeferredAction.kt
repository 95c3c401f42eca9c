package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import android.content.Context
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.Usercentrics

// Case 0 pulses the bomb tutorial arrows; any other case initializes Usercentrics.
class BombDeferredAction(
        val caseIndex: Int,
        val firstArg: Any,
        val secondArg: Any,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val controller = firstArg as BombTutorialAnimator
                // Pulses only a visible tutorial that is not hiding; otherwise nothing starts and
                // secondArg never runs.
                controller.state.let { state ->
                    if (state.selection != null && !state.isHiding) {
                        val animator = ValueAnimator.ofFloat(1f, 1.2f).apply {
                            duration = 400
                            // Five repeats give six 400 ms legs, 2.4 s in total, ending back at 1.
                            repeatCount = 5
                            repeatMode = ValueAnimator.REVERSE
                            addUpdateListener(BombPulseUpdateListener(controller))
                            // The unchecked cast expects secondArg to be a no-argument callback.
                            addListener(BombPulseEndListener(controller, secondArg as () -> Unit))
                            addListener(BombPulseCancelListener(controller))
                        }
                        controller.shakeAnimator = animator
                        animator.start()
                    }
                }
            }
            else -> {
                // R8 merged the consent SDK's initialize into this action; it goes through the SDK's
                // public entry point, which warns itself when invoked more than once.
                Usercentrics.initialize(secondArg as Context, firstArg as UsercentricsOptions)
            }
        }
    }
}
