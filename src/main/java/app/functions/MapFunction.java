/*
 * Adapts a stored function to Function2. Kind 0 calls it through FunctionInvoker and casts the
 * result to Map; any other kind hands the argument and the function to
 * FreeBonusViewModel.applyTransform.
 */
package app.functions;

import functional.Function2;

import app.util.FunctionInvoker;

import com.obnenor.numberama.free_bonus.FreeBonusViewModel;

import java.util.Map;

import lambda.Function1;

public final class MapFunction implements Function2 {
    // Selects which behaviour this shared implementation provides.
    public final int kind;
    public final Function1 source;

    public MapFunction(Function1 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return (Map) FunctionInvoker.invoke(source, "$tmp0", obj, "p0", obj);
            default:
                return FreeBonusViewModel.applyTransform(obj, source);
        }
    }
}
