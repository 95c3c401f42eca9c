package com.obnenor.numberama.sync.approve;

import app.sync.StateSyncManager;


import javax.inject.Provider;

import app.consent4.EventTracker;

/**
 * Creates a new ApproveSyncViewModel per get(), from the sync manager (api) and analytics (prefs)
 * providers.
 */
public final class ApproveSyncViewModelFactory implements Provider {

    public final Provider<StateSyncManager> api;
    public final Provider<EventTracker> prefs;

    public ApproveSyncViewModelFactory(
        Provider api,
        Provider prefs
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
