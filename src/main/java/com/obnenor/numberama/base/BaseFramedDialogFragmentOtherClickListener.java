/*
 * Click listener that passes each clicked view to BaseFramedDialogFragment.ignoreIconClick and
 * does nothing else.
 */
package com.obnenor.numberama.base;

import android.view.View;

public final class BaseFramedDialogFragmentOtherClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    BaseFramedDialogFragment.ignoreIconClick(view);
  }
}
