/*
 * Returns a new PurchasedRewardGivenViewModel from each get(). It needs no dependencies, so the
 * one INSTANCE in InstanceHolder can serve every caller.
 */
package com.obnenor.numberama.shop.reward.paid;

import javax.inject.Provider;

public final class PurchasedRewardGivenViewModelFactory
    implements Provider {

    public static final class InstanceHolder {
        public static final PurchasedRewardGivenViewModelFactory INSTANCE =
                new PurchasedRewardGivenViewModelFactory();
    }

    @Override
    public final Object get()  {
        return new PurchasedRewardGivenViewModel();
    }
}
