package com.obnenor.numberama.new_tutorial

import com.obnenor.numberama.new_tutorial.TutorialStep.EmptyStep

// True if this step comes before the last step of the same class as emptyStep
fun TutorialStep.precedesLastOfType(
    emptyStep: EmptyStep,
    allSteps: List<TutorialStep>
): Boolean =
    allSteps.indexOf(this) < allSteps.indexOf(allSteps.findLast { emptyStep.javaClass.isInstance(it) })
