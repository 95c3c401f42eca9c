/*
 * Adapts a WebViewCallback to the g_2 accept interface, passing each received object and the
 * callback to WebViewActivity.invokeCallback.
 */
package com.obnenor.core.gdpr.ui;

import Fe.g_2;

import vf.l;

public final class WebViewConsumer implements g_2 {
    public final l callback;

    public WebViewConsumer(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        WebViewActivity.invokeCallback((WebViewCallback) this.callback, obj);
    }
}
