/*
 * RxJava Consumer that passes each emitted item, with the stored acceptor, to
 * FreeBonusViewModel.acceptRewardedsCount.
 */
package com.obnenor.numberama.free_bonus;

import io.reactivex.rxjava3.functions.Consumer;

import vf.l;

public final class FreeBonusAcceptConsumer implements Consumer {
    public final l function;

    public FreeBonusAcceptConsumer(RewardedAcceptor function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Only the constructor sets the field, and it takes a RewardedAcceptor, so this cast
        // cannot fail.
        FreeBonusViewModel.acceptRewardedsCount((RewardedAcceptor) this.function, obj);
    }
}
