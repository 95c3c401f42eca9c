package com.obnenor.numberama.new_tutorial

import resources.ResourceProvider
import javax.inject.Inject

/**
 * Only wraps a ResourceProvider and is injected into TutorialStepsRepository.
 */
class TutorialStepsMapper @Inject constructor(
    val resProvider: ResourceProvider
)
