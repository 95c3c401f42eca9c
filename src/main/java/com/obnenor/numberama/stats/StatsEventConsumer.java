/*
 * Adapts a FriendsLeaderboardCallback to ValueConsumer: each accepted value is passed, with the
 * callback cast back from its Function1 field, to StatsViewModel.acceptFriendsLeaderboard.
 */
package com.obnenor.numberama.stats;

import lambdas.Function1;

import streams.ValueConsumer;

public final class StatsEventConsumer implements ValueConsumer {

    public final Function1 target;

    public StatsEventConsumer(FriendsLeaderboardCallback target) {
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        StatsViewModel.acceptFriendsLeaderboard((FriendsLeaderboardCallback) this.target, result);
    }
}
