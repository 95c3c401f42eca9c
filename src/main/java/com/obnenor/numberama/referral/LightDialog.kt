package com.obnenor.numberama.referral

import com.obnenor.numberama.base.LightAnimatable

/**
 * A dialog with the turning light behind its content: the light starts through
 * [LightAnimatable.onViewCreated] and stops with the dialog's view. Implementers override
 * onDestroyView and call both supertypes' versions.
 */
interface LightDialog : LightAnimatable {

    fun onDestroyView() = releaseLight()

    /** Stops the light animation; the next view creation starts a new one. */
    fun releaseLight() {
        lightAnimator?.cancel()
        lightAnimator = null
    }
}
