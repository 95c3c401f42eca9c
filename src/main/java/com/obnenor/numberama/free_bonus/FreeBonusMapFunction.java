/*
 * RxJava Function that runs each item through FunctionInvoker.invokeChecked with the stored
 * function. It then casts the result to the type that classId selects.
 */
package com.obnenor.numberama.free_bonus;

import Ae.u_2;

import io.reactivex.rxjava3.functions.Function;

import app.util.FunctionInvoker;

import java.util.Map;

import vf.l;

public final class FreeBonusMapFunction implements Function {
    // Selects which result type the mapping is cast to.
    public final int classId;
    public final l function;

    public FreeBonusMapFunction(l function1, int classId) {
        this.classId = classId;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // classId 0 casts to Map, and any other value casts to u_2. A non-null result of another
        // type throws ClassCastException here, while null passes either cast.
        switch (this.classId) {
            case 0:
                return (Map) FunctionInvoker.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (u_2) FunctionInvoker.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
