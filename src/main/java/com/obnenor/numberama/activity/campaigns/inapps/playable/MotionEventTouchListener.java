package com.obnenor.numberama.activity.campaigns.inapps.playable;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only ACTION_MOVE is consumed; down, up and cancel still reach the view's own handling.
 */
public final class MotionEventTouchListener implements View.OnTouchListener {
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Swallow move events so the view cannot be scrolled.
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}
