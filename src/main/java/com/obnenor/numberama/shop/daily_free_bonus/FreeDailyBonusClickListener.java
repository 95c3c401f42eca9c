/*
 * Routes a view click to one of two handlers chosen by kind, so a single listener class can serve
 * different targets.
 */
package com.obnenor.numberama.shop.daily_free_bonus;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class FreeDailyBonusClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FreeDailyBonusClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 forwards to the daily bonus dialog's claim-x2 handler, and every other kind
        // treats target as a SearchView.
        switch (kind) {
            case 0:
                FreeDailyBonusDialogFragment.onClaimX2Click((FreeDailyBonusDialogFragment) target, view);
                break;
            default:
                SearchView.a((SearchView) target, view);
                break;
        }
    }
}
