/*
 * Click listener that picks one of three handlers by classId and gives each the target and the
 * clicked view. Id 0 goes to GameBombActivationView.handleActivateClick, id 1 to
 * ComeBackBonusDialogFragment.onGetClick, and any other id to a static method of a library class.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb;

import android.view.View;

import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment;

public final class BombViewClickListener implements View.OnClickListener {
    // Selects which click handler onClick() runs.
    public final int classId;
    public final Object target;

    public BombViewClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameBombActivationView.handleActivateClick((GameBombActivationView) this.target, view);
                return;
            case 1:
                ComeBackBonusDialogFragment.onGetClick((ComeBackBonusDialogFragment) this.target, view);
                return;
            // Every id other than 0 and 1 lands here, so a wrong id casts target to the library
            // type and throws unless target happens to have that type.
            default:
                com.applovin.impl.n_2.b((com.applovin.impl.n_2) this.target, view);
                return;
        }
    }
}
