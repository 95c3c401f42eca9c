/*
 * Lets one Function1 serve both as a mapping step whose result is cast to Unit and as a filter
 * that delegates to the game view model's banner-campaign check.
 */
package app.functions2;

import app.functional.Function2;
import app.functional.Predicate2;
import app.util.FunctionInvoker;
import app.core.Unit;
import app.lambdas.Function1;

import com.obnenor.numberama.game.vm.GameViewModel;

public final class FunctionMapper implements Function2, Predicate2 {
    public final Function1 function;

    public FunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public Object apply(Object arg) {
        // A result that is not a Unit throws ClassCastException.
        return (Unit)FunctionInvoker.invoke(function, "$tmp0", arg, "p0", arg);
    }

    @Override
    public boolean test(Object arg) {
        return GameViewModel.filterBannerCampaign(arg, function);
    }
}
