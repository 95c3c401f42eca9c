/*
 * Adapts a Function1 into a mapper and a predicate. The mode fixed at construction chooses how
 * apply handles each argument.
 */
package app.functions2;

import billing.Result;
import app.functional.Function2;
import app.functional.Predicate2;
import app.util.FunctionInvoker;
import app.lambdas.Function1;

import com.obnenor.numberama.game.vm.GameViewModel;

public final class SwitchMapper implements Function2, Predicate2 {
    public final Function1 function;
    public final int mode;

    public SwitchMapper(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public Object apply(Object arg) {
        // Mode 0 casts the function's result to a billing Result. Any other mode routes the
        // argument through the game view model's banner-campaign mapping.
        switch (mode) {
            case 0:
                return (Result)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
            default:
                return GameViewModel.mapBannerCampaign(arg, function);
        }
    }

    @Override
    public boolean test(Object arg) {
        // Both branches invoke the function and cast the result to Boolean, so test behaves the
        // same for every mode.
        switch (mode) {
            case 2:
                return (Boolean)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
            default:
                return (Boolean)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
        }
    }
}
