/*
 * Wraps one stored function so it can act both as a predicate and as a mapping function. Every
 * branch forwards the argument through FunctionInvoker; only the cast applied to the result
 * differs.
 */
package app.functions;

import mapping.MappedItem;

import functional.Function2;
import functional.Predicate2;

import app.util.FunctionInvoker;

import java.util.Map;

import lambda.Function1;

public final class PredicateFunction implements Predicate2, Function2 {

    // Selects which behaviour this shared implementation provides.
    public final int kind;
    public final Function1 source;

    public PredicateFunction(Function1 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean test(Object obj) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the function returns a non-Boolean, and a
                // null result fails when unboxed to boolean.
                return (Boolean) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            default:
                return (Boolean) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 2:
                return (MappedItem) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            default:
                return (Map) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
        }
    }
}
