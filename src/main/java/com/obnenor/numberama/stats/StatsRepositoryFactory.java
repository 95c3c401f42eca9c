/*
 * Despite its name, each get() builds a new FacebookLoginManager, not a stats repository. The four
 * arguments come from the storage, clock, database and api providers, in that order.
 * StatsServiceFactory and StatsViewModelFactory take this class as their FacebookLoginManager
 * provider.
 */
package com.obnenor.numberama.stats;

import app.sync.StateSyncManager;

import app.sound.SoundManager;
import client.TalvotixClient;

import javax.inject.Provider;

import app.consent4.EventTracker;

public final class StatsRepositoryFactory implements Provider {

    public final Provider<EventTracker> storage;
    public final Provider<TalvotixClient> clock;
    public final Provider<SoundManager> database;
    public final Provider<StateSyncManager> api;

    public StatsRepositoryFactory(
        Provider<EventTracker> storage,
        Provider<TalvotixClient> clock,
        Provider<SoundManager> database,
        Provider<StateSyncManager> api
    ) {
        this.storage = storage;
        this.clock = clock;
        this.database = database;
        this.api = api;
    }

    @Override
    public final Object get()  {
        return new FacebookLoginManager(
            this.storage.get(),
            this.clock.get(),
            this.database.get(),
            this.api.get()
        );
    }
}
