/*
 * Dispatches view clicks by kind, so one listener class can serve either the come-back bonus
 * dialog or a native ad view.
 */
package com.obnenor.numberama.shop.reward.free;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class ComeBackBonusClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ComeBackBonusClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 runs the dialog's watch handler with the clicked view.
                ComeBackBonusDialogFragment.onWatchClick((ComeBackBonusDialogFragment) target, view);
                break;
            default:
                // Any nonzero kind expects target to be a MaxNativeAd, not a view.
                MaxNativeAdView.b((MaxNativeAd) target, view);
                break;
        }
    }
}
