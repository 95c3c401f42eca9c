/*
 * Flags that make PlayableDialog report empty price texts or a zero discount.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

data class PlayableCreativeAttributes(
        val hiddenPrice: Boolean,
        val hiddenDiscount: Boolean
)
