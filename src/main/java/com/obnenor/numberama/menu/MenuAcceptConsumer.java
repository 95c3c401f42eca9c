/*
 * Adapts a ShopStateCallback to ValueConsumer by passing each accepted value to MenuViewModel's
 * shop-state handler.
 */
package com.obnenor.numberama.menu;

import callbacks.Callback;

import functions.ValueConsumer;

public final class MenuAcceptConsumer implements ValueConsumer {
    public final Callback target;

    public MenuAcceptConsumer(ShopStateCallback callback) {
        this.target = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The cast holds because the final field is set only from a ShopStateCallback.
        MenuViewModel.invokeShopStateHandler((ShopStateCallback) this.target, obj);
    }
}
