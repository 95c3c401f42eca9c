/*
 * Shows a tutorial step's title and subtitle: the layout is inflated into this frame at
 * construction, and assigning stepDescription copies both texts into its views.
 */
package com.obnenor.numberama.tutorial.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.obnenor.number.puzzle.R
import com.obnenor.numberama.R.id

import com.obnenor.numberama.tutorial.StepDescription

class TutorialStepDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  var stepDescription: StepDescription? = null
    set(value) {
      // Assigning null clears both texts, since value?.title yields null; the lookups depend on
      // init having attached the layout first.
      field = value

      findViewById<TextView>(R.id.step_title).text = value?.title
      findViewById<TextView>(R.id.step_subtitle).text = value?.subtitle
    }

  init {
    LayoutInflater.from(context)
            .inflate(R.layout.tutorial_step_description, this)
  }
}
