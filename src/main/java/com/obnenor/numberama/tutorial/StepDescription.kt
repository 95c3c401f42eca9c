/*
 * Holds a tutorial step with its title and subtitle; toString labels it
 * TutorialStepDescriptionTexts.
 */
package com.obnenor.numberama.tutorial

data class StepDescription(
    val step: TutorialStepDescription,
    val title: String,
    val subtitle: String
) {
    override fun toString(): String =
        "TutorialStepDescriptionTexts(step=$step, title=$title, subtitle=$subtitle)"
}
