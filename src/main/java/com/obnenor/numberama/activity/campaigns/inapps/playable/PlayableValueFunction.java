/*
 * Stream mapper whose kind picks the mapping: kind 0 goes to
 * MultiPlayableInAppViewModel.adaptOnViewCreatedLambda and kind 1 to ShopViewModel.mapVideoState,
 * both given owner.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable;

import com.obnenor.numberama.shop.ShopViewModel;
import app.util.FunctionInvoker;
import lambdas.OneArgLambda;
import stream.StreamMapper;

public final class PlayableValueFunction implements StreamMapper {
  public final OneArgLambda owner;

  public final int kind;

  public PlayableValueFunction(OneArgLambda owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object p0) {
    switch (kind) {
      case 0: 
      return MultiPlayableInAppViewModel.adaptOnViewCreatedLambda(p0, owner);
      case 1: 
      return ShopViewModel.mapVideoState(p0, owner);
      default: 
      // Every other kind passes owner and p0 to FunctionInvoker.invoke, and a result that is not a
      // Boolean fails the cast.
      return (Boolean)FunctionInvoker.invoke(owner, "$tmp0", p0, "p0", p0);
    }
  }
}
