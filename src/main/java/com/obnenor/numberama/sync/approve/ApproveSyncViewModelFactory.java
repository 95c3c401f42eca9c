package com.obnenor.numberama.sync.approve;

import app.sync.StateSyncManager;

import app.migration.AnimatorUtils;

import javax.inject.Provider;

import app.consent4.EventTracker;

/**
 * Creates a new ApproveSyncViewModel per get(). api and prefs come from two different
 * AnimatorUtils types, one in inject and one in tracking.
 */
public final class ApproveSyncViewModelFactory implements Provider {

    public final Provider<StateSyncManager> api;
    public final Provider<EventTracker> prefs;

    public ApproveSyncViewModelFactory(
        AnimatorUtils api,
        tracking.AnimatorUtils prefs
    ) {
        this.api = api;
        this.prefs = prefs;
    }

    @Override
    public final Object get()  {
        return new ApproveSyncViewModel(
            this.api.get(),
            this.prefs.get()
        );
    }
}
