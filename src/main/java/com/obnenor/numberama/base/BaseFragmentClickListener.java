/*
 * Click listener that hands every clicked view to BaseFragment.ignoreClick.
 */
package com.obnenor.numberama.base;

import android.view.View;

public final class BaseFragmentClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    BaseFragment.ignoreClick(view);
  }
}
