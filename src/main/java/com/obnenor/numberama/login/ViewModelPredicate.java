/*
 * Shares one Predicate2 class between two sync-state filters; kind chooses which static test runs
 * against the stored callback.
 */
package com.obnenor.numberama.login;

import functions.Predicate2;

import com.obnenor.numberama.stats.StatsViewModel;

import callbacks.Callback;

public final class ViewModelPredicate implements Predicate2 {
    public final int kind;
    public final Callback argument;

    public ViewModelPredicate(Callback callback, int i) {
        this.kind = i;
        this.argument = callback;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 0 routes to the login test; every other value, negatives included, goes to the
        // stats filter.
        switch (this.kind) {
            case 0:
                return LoginViewModel.testSyncPredicate(obj, this.argument);
            default:
                return StatsViewModel.filterSyncState(obj, this.argument);
        }
    }
}
