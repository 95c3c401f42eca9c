/*
 * Implementers hold an optional animator, and the default onViewCreated makes a view visible but
 * transparent and zero-scaled, then attaches a layout-change listener built from the implementer.
 */
package com.obnenor.numberama.base

import android.animation.Animator
import android.view.View

interface LightAnimatable {
    var lightAnimator: Animator?

    fun onViewCreated(lightView: View) = LightAnimatableDefaults.initLightView(this, lightView)

    object LightAnimatableDefaults {
        fun initLightView(animatable: LightAnimatable, lightView: View) {
            lightView.apply {
                visibility = View.VISIBLE
                alpha = 0f
                scaleX = 0f
                scaleY = 0f
                addOnLayoutChangeListener(LightAnimationLayoutListener(animatable))
            }
        }
    }

}
