/*
 * Returns a fresh, unconfigured WebView TracingConfig.Builder on every call.
 */
package app.dispatch3;

import android.webkit.TracingConfig;

public final class TracingConfigBuilderFactory {
    public static TracingConfig.Builder newBuilder() {
        return new TracingConfig.Builder();
    }
}
