/*
 * Wraps a stored function as a Function2 whose result type depends on kind: 0 gives a Map, 1 a
 * ValueHolder, 2 a MappedItem and any other kind an Integer.
 */
package app.functions;

import mapping.MappedItem;

import functional.Function2;

import app.util.FunctionInvoker;

import values.ValueHolder;

import java.util.Map;

import lambda.Function1;

public final class ValueFunction implements Function2 {
    // Selects which behaviour this shared implementation provides.
    public final int kind;
    public final Function1 source;

    public ValueFunction(Function1 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            // Every branch makes the same FunctionInvoker call; only the cast differs, so a result
            // of the wrong type fails here with ClassCastException.
            case 0:
                return (Map) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            case 1:
                return (ValueHolder) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            case 2:
                return (MappedItem) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            default:
                return (Integer) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
        }
    }
}
