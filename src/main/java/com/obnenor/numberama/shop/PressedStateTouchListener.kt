/*
 * Mirrors finger contact onto a button's pressed state: down sets it, up or cancel clears it, and
 * only up clicks. Other actions, such as moves, leave the state as it is.
 */
package com.obnenor.numberama.shop

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class PressedStateTouchListener(private val button: AppCompatButton) : View.OnTouchListener {

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    // The listener acts on the button given at construction and ignores v, so it can be attached
    // to another view than the one it presses.
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        button.isPressed = true
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        button.isPressed = false
        // Every release clicks, wherever the finger is; returning true consumes all
        // events.
        if (event.action == MotionEvent.ACTION_UP) button.performClick()
      }
    }
    return true
  }
}
