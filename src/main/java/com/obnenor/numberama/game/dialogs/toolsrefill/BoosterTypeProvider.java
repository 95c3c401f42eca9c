/*
 * A javax.inject.Provider whose get() builds one of three dependencies, chosen by classId, from
 * the module object given at construction. Case 0 treats module as another Provider and wraps its
 * BoosterManager in a new BoosterToolDispatcher. Case 1 builds a FullscreenLoaderController from
 * an ActivityModule's activity. Any other id returns the App held by an AppModule.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill;

import app.factories.BoosterManager;

import com.obnenor.numberama.activity.loader.FullscreenLoaderController;
import com.obnenor.numberama.app.App;
import app.di4.ActivityModule;
import app.di7.AppModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoosterTypeProvider implements Provider {
    // Selects which dependency get() builds.
    public final int classId;
    public final Object module;

    /**
     * The runtime type of module must match what get() casts it to for this classId; a mismatch
     * throws ClassCastException only when get() runs, not here.
     */
    public BoosterTypeProvider(Object module, int classId) {
        this.classId = classId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.classId) {
            case 0:
                return new BoosterToolDispatcher((BoosterManager) ((Provider) this.module).get());
            case 1:
                return new FullscreenLoaderController(((ActivityModule) this.module).activity);
            default:
                App app = (App) ((AppModule) this.module).app;
                // Throws if the AppModule holds a null app, so the problem shows up at injection
                // time instead of at a later use.
                Preconditions.checkNotNullFromProvides(app);
                return app;
        }
    }
}
