/*
 * Builds one of two services on each get call, chosen by kind. Kind 0 yields a
 * NotificationTemplate from a BoosterBonusDao and a Clock, and any other value yields a Dispatcher
 * from a Context and a DispatchConfig. Both providers are queried every time, and each call
 * constructs a new object.
 */
package app.factories;

import android.content.Context;

import app.database.BoosterBonusDao;

import dispatch.DispatchConfig;
import dispatch.Dispatcher;

import app.lifecycle.Clock;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    /**
     * Must agree with the providers: for 0 they must supply a dao and a clock, otherwise a context
     * and a config, or the casts in get fail.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ServiceFactory(Provider provider, Provider provider2, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                BoosterBonusDao boosterBonusDao = (BoosterBonusDao) this.firstProvider.get();
                Clock clock = (Clock) this.secondProvider.get();
                return new NotificationTemplate(boosterBonusDao, clock);
            default:
                Context context = (Context) this.firstProvider.get();
                Object dispatchConfig = this.secondProvider.get();
                return new Dispatcher(context, (DispatchConfig) dispatchConfig);
        }
    }
}
