/*
 * Adapts a SwapCallback to ValueConsumer: each accepted value goes, with the callback cast back
 * from its Function1 field, to StatsViewModel.acceptGlobalLeaderboard.
 */
package com.obnenor.numberama.stats;

import lambdas.Function1;

import streams.ValueConsumer;

public final class StatsFailureConsumer implements ValueConsumer {

    public final Function1 target;

    public StatsFailureConsumer(SwapCallback target) {
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        StatsViewModel.acceptGlobalLeaderboard((SwapCallback) this.target, result);
    }
}
