/*
 * Passes every streamed value, together with the stored LeagueStatusHolder, to
 * MainActivityViewModel.handleLeagueStatus.
 */
package com.obnenor.numberama.activity;

import lambdas.OneArgLambda;
import stream.StreamConsumer;

public final class MainActivityViewModelConsumer implements StreamConsumer {
  public final OneArgLambda viewModel;

  public MainActivityViewModelConsumer(LeagueStatusHolder viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object params) {
    // The cast cannot fail here, because the constructor accepts only a LeagueStatusHolder and the
    // field is final.
    MainActivityViewModel.handleLeagueStatus((LeagueStatusHolder)viewModel, params);
  }
}
