/*
 * Wraps one untyped target and exposes it through several callback interfaces, casting the target
 * to whatever type each method needs. Only the methods that match the target's real type can be
 * called; the others throw ClassCastException.
 */
package app.functions2;

import app.functional.BiFunction;
import app.functional.Predicate2;
import app.util.FunctionInvoker;
import app.lambdas.Function1;
import app.lambdas.Supplier;

import com.obnenor.numberama.achievements.AchievementsViewModel;
import com.yandex.div.internal.widget.tabs.TabView;

import io.bidmachine.utils.lazy.LazyValue;

public final class FunctionAdapter implements Predicate2, BiFunction, TabView.b_2, LazyValue {
    public final Object target;

    public FunctionAdapter(Object obj) {
        target = obj;
    }

    @Override
    public Object apply(Object arg1, Object arg2, Object arg3) {
        // The target is cast through Supplier and then to Combiner, so it must implement both for
        // this call to succeed.
        return AchievementsViewModel.combineValues((Combiner)(Supplier)target, arg1, arg2, arg3);
    }

    @Override
    public Object get() {
        return io.bidmachine.d.d_2.f((io.bidmachine.d)target);
    }

    @Override
    public boolean test(Object arg) {
        return (Boolean)FunctionInvoker.invoke((Function1)target, "$tmp0", arg, "p0", arg);
    }
}
