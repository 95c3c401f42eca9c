/*
 * Wraps one Function1 so it can serve as a Play services success listener, a predicate and a
 * mapper. mode only changes test; onSuccess and apply ignore it.
 */
package app.ads.adapters;

import functional.Function2;
import functional.Predicate2;

import app.util.FunctionInvoker;

import com.obnenor.numberama.activity.MainActivityViewModel;
import com.obnenor.numberama.wordle.WordleGameViewModel;
import com.obnenor.numberama.wordle.WordleGameViewModel.RemainingTimeMapper;
import com.chartboost.sdk.impl.w1_2;
import com.google.android.gms.tasks.OnSuccessListener;

import lambdas.Function1;

public final class ViewModelCallback implements OnSuccessListener, Predicate2, Function2 {
   public final Function1 function;
   public final int mode;

   @Override
   public boolean test(Object value) {
      // Modes 1 and 3 make the same FunctionInvoker call; any other mode goes through
      // passSessionStarted. The result must be a non-null Boolean, or the cast and unboxing below
      // throw.
      switch (this.mode) {
         case 1:
            value = FunctionInvoker.invoke(this.function, "$tmp0", value, "p0", value);
            break;
         case 3:
            value = FunctionInvoker.invoke(this.function, "$tmp0", value, "p0", value);
            break;
         default:
            value = MainActivityViewModel.passSessionStarted(value, this.function);
      }
      return (Boolean)value;
   }

   @Override
   public void onSuccess(Object result) {
      w1_2.a(this.function, result);
   }

   /**
    * Only works when the wrapped function is a RemainingTimeMapper, otherwise the cast throws
    * ClassCastException.
    */
   @Override
   public Object apply(Object input) {
      return WordleGameViewModel.mapCountDownTick((RemainingTimeMapper)this.function, input);
   }

    public ViewModelCallback(Function1 function, int mode) {
       this.mode = mode;
       this.function = function;
    }
}
