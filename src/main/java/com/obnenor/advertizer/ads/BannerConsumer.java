/*
 * Adapts a stored Function1 callback to the CategoryGroup interface by forwarding each accepted
 * value, together with that callback, to Banner.accept.
 */
package com.obnenor.advertizer.ads;

import app.leaderboard.CategoryGroup;

import callbacks.Function1;

public final class BannerConsumer implements CategoryGroup {
    public final Function1 callback;

    public BannerConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object it) {
        Banner.accept(it, this.callback);
    }
}
