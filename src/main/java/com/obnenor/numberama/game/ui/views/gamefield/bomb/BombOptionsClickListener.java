/*
 * Click listener that sends the target and the clicked view to one of four handlers, chosen by
 * classId. Id 0 goes to GameBombActivationView.handleCancelClick and id 1 to
 * ComeBackBonusDialogFragment.onRetryClick. Id 2 calls a static method of a library class, and any
 * other id calls method b on a library object.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb;

import android.view.View;

import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment;
import com.my.target.c9_2;

public final class BombOptionsClickListener implements View.OnClickListener {
    // Selects which click handler onClick() runs.
    public final int classId;
    public final Object target;

    /**
     * target must have the type that the chosen classId casts it to; a mismatch throws
     * ClassCastException only on click, not here.
     */
    public BombOptionsClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameBombActivationView.handleCancelClick((GameBombActivationView) this.target, view);
                return;
            case 1:
                ComeBackBonusDialogFragment.onRetryClick((ComeBackBonusDialogFragment) this.target, view);
                return;
            case 2:
                com.applovin.impl.n_2.a((com.applovin.impl.n_2) this.target, view);
                return;
            default:
                ((c9_2) this.target).b(view);
                return;
        }
    }
}
