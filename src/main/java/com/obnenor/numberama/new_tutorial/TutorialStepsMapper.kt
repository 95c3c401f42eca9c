/*
 * Wraps the injected ResourceProvider that TutorialStepsRepository reads step texts from.
 */
package com.obnenor.numberama.new_tutorial

import app.resources.ResourceProvider
import javax.inject.Inject

class TutorialStepsMapper @Inject constructor(
    val resProvider: ResourceProvider
)
