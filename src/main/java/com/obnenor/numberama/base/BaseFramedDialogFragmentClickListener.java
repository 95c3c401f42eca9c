/*
 * Click listener that passes each clicked view to BaseFramedDialogFragment.ignoreContentClick and
 * does nothing else.
 */
package com.obnenor.numberama.base;

import android.view.View;

public final class BaseFramedDialogFragmentClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    BaseFramedDialogFragment.ignoreContentClick(view);
  }
}
