/*
 * Wraps a Function1 as a Function2 and casts each result to Integer.
 */
package app.functions2;

import app.functional.Function2;
import app.util.FunctionInvoker;
import app.lambdas.Function1;

public final class IntegerMapper implements Function2 {
    public final Function1 function;
    public final int mode;

    public IntegerMapper(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object arg) {
        // Both branches run the same call and cast, so mode does not change the result. A result
        // that is not an Integer throws ClassCastException.
        switch (mode) {
            case 0:
                return (Integer)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
            default:
                return (Integer)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
        }
    }
}
