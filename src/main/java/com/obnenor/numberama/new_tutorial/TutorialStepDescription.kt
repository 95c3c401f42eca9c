/*
 * Holds one tutorial step's title, subtitle and drawable resource id, and prints all three from
 * toString.
 */
package com.obnenor.numberama.new_tutorial

import androidx.annotation.DrawableRes

data class TutorialStepDescription(
    val title: String,
    val subtitle: String,
    @DrawableRes val tutorialIcon: Int
) {
    override fun toString(): String =
        "TutorialStepDescriptionTextsV2(title=$title, subtitle=$subtitle, tutorialIcon=$tutorialIcon)"
}
