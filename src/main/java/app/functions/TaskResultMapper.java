/*
 * Lets one stored function serve two roles. As a Function2, apply() runs it through
 * FunctionInvoker and casts the result to ApiResponse. As a task success listener, onSuccess()
 * passes the function and the task result to a static helper.
 */
package app.functions;

import functional.Function2;

import app.util.FunctionInvoker;

import app.leaderboard.ApiResponse;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.S0_2;

import lambda.Function1;

public final class TaskResultMapper implements Function2, OnSuccessListener {

    public final Function1 function;

    public TaskResultMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public Object apply(Object obj) {
        return (ApiResponse) FunctionInvoker.invoke(function, "$tmp0", obj, "p0", obj);
    }

    @Override
    public void onSuccess(Object obj) {
        S0_2.a(function, obj);
    }
}
