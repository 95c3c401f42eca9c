/*
 * Forwards each click, with the clicked view and the no-argument handler given at construction, to
 * ChooseInappItemView.dispatchButtonClick.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp;

import android.view.View;
import lambdas.NoArgLambda;

public final class ChooseInappItemClickListener implements View.OnClickListener {
  public final NoArgLambda itemHandler;

  public ChooseInappItemClickListener(NoArgLambda itemHandler) {
    this.itemHandler = itemHandler;
  }

  @Override
  public final void onClick(View v) {
    ChooseInappItemView.dispatchButtonClick(v, itemHandler);
  }
}
