/*
 * Adapts one Function1 to both the mapping and predicate interfaces. The mode set at construction
 * decides only how apply treats the result, and test ignores it.
 */
package app.functions2;

import app.functional.Function2;
import app.functional.Predicate2;
import app.util.FunctionInvoker;
import app.lambdas.Function1;

import com.obnenor.numberama.shop.reward.free.ComeBackBonusViewModel;

import java.util.List;

public final class ConditionalMapper implements Function2, Predicate2 {
    public final Function1 function;
    public final int mode;

    public ConditionalMapper(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public Object apply(Object input) {
        // Mode 0 casts the result to Boolean and mode 1 casts it to List, so a result of any other
        // type throws ClassCastException. Every other mode, negatives included, goes to the view
        // model's mapping helper instead.
        switch (mode) {
            case 0:
                return (Boolean)FunctionInvoker.invoke(function, "$tmp0", input, "p0", input);
            case 1:
                return (List)FunctionInvoker.invoke(function, "$tmp0", input, "p0", input);
            default:
                return ComeBackBonusViewModel.mapValue(input, function);
        }
    }

    @Override
    public boolean test(Object value) {
        return (Boolean)FunctionInvoker.invoke(function, "$tmp0", value, "p0", value);
    }
}
