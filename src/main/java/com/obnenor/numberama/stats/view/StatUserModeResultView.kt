/*
 * Base frame for one mode's result: it inflates a shared layout into itself, shows the image its
 * subclass passes in, and shows points set later as text.
 */
package com.obnenor.numberama.stats.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obnenor.numberama.R
import com.obnenor.numberama.R.id

abstract class StatUserModeResultView(val imageRes: Int, context: Context, attrs: AttributeSet?, defStyleAttr: Int)
  : FrameLayout(context, attrs, defStyleAttr)
{
  init {
    LayoutInflater.from(context).inflate(R.layout.stats_user_mode_result, this, true)

    // The ?. call skips setting the image when the inflated layout has no view with this id.
    findViewById<ImageView>(R.id.statsModeImage)?.setImageResource(imageRes)
  }

  fun setPoints(points: Int) {
    findViewById<TextView>(R.id.statsModePoints)?.text = points.toString()
  }
}
