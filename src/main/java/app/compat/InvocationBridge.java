/*
 * Adapts one class to several callback contracts: a webview invocation callback, an analytics
 * listener event, a disable flag, a Bundle-to-Format mapper and a Long check. The int kind is
 * stored, but isValid has only a default branch, so no method's behaviour depends on it. The
 * second constructor ignores its arguments and sets kind to 2.
 */
package app.compat;

import android.os.Bundle;

import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import io.bidmachine.media3.common.Format;

import analytics.AnalyticsCallback;
import app.mapper.Mapper;
import settings.DisableFlag;
import util.ListenerList;
import validation.ValueValidator;

public final class InvocationBridge implements ValueValidator, ListenerList.Event, IInvocationCallbackInvoker, DisableFlag, Mapper {
    public final int kind;

    public InvocationBridge(int kind) {
        this.kind = kind;
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        // Passes the invocation on unchanged and adds no handling of its own.
        SharedInstances.a(invocation);
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsCallback) obj).getClass();
    }

    @Override
    public Object apply(Object obj) {
        return Format.fromBundle((Bundle) obj);
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            // Zero passes; a null argument throws NullPointerException on unboxing.
            default: return ((Long) obj).longValue() >= 0;
        }
    }

    @Override
    public boolean isDisabled() {
        // The constant false keeps this flag switched on for every instance.
        return false;
    }

    public InvocationBridge(AnalyticsCallback.EventInfo eventInfo, long value) {
        this.kind = 2;
    }
}
