/*
 * Wraps one no-argument action on a target object as a Runnable so it can be posted and run later,
 * with kind picking which action runs.
 */
package com.obnenor.numberama.shop.reward;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

public final class RewardGivenDeferredCall implements Runnable {
    public final int kind;
    public final Object target;

    public RewardGivenDeferredCall(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 dismisses the reward-given dialog fragment held in target.
                BaseRewardGivenDialogFragment.dismissFragment((BaseRewardGivenDialogFragment) target);
                break;
            case 1:
                MaxNativeAdView.c((MaxNativeAdView) target);
                break;
            case 2:
                MRAIDPresenter.e((MRAIDPresenter) target);
                break;
            // Any kind outside 0 to 2 treats target as a UCSecondLayerView.
            default:
                UCSecondLayerView.a((UCSecondLayerView) target);
                break;
        }
    }
}
