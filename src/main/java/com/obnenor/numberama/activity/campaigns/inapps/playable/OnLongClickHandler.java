/*
 * Marks every long press on the attached view as handled, so Android shows no context menu.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable;

import android.view.View;

public final class OnLongClickHandler implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View v) {
    // Consume every long click.
    return true;
  }
}
