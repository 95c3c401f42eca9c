/*
 * Maps a value in one of two ways chosen by the id given at construction. Id 0 hands the value and
 * the function to WordleWinViewModel.castRewardVideo. Any other id calls the function through
 * FunctionInvoker.
 */
package com.obnenor.numberama.wordle.win;

import billing.Result;

import streams.Function2;

import app.util.FunctionInvoker;

import lambdas.Function1;

public final class WordleWinMapper implements Function2 {

    public final int id;
    public final Function1 function;

    public WordleWinMapper(Function1 function, int id) {
        this.id = id;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        Object object;
        // The id selects which mapping the shared function object performs.
        switch (id) {
            case 0:
                object = WordleWinViewModel.castRewardVideo(value, this.function);
                break;
            default:
                // Passes the function and the value, labelled "$tmp0" and "p0", to
                // FunctionInvoker.invokeChecked. The result is cast to Result, so a non-Result
                // return throws ClassCastException.
                object = (Result) FunctionInvoker.invokeChecked(this.function, "$tmp0", value, "p0", value);
        }
        return object;
    }
}
