package com.obnenor.numberama.free_bonus;

import Fe.g_2;

import vf.l;

/**
 * The constructor only accepts a RewardedAcceptor and the field is final, so the cast in accept()
 * always holds.
 */
public final class FreeBonusAcceptConsumer implements g_2 {
    public final l function;

    public FreeBonusAcceptConsumer(RewardedAcceptor function1) {
        this.function = function1;
    }

    @Override // Fe.g_2
    public final void accept(Object obj) {
        FreeBonusViewModel.acceptRewardedsCount((RewardedAcceptor) this.function, obj);
    }
}
