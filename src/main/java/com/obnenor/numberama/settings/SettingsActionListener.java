/*
 * Shares one click listener class among four targets; action picks which handler receives the
 * stored target and the clicked view.
 */
package com.obnenor.numberama.settings;

import android.view.View;

import com.obnenor.numberama.wordle.win.WordleWinDialog;
import com.my.target.q7_2;
import com.vungle.ads.NativeAd;

public final class SettingsActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SettingsActionListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 opens the settings dialog's terms link and action 1 runs the win dialog's claim
        // handler. Actions 2 and above go to other handlers, so the target's type must fit the
        // action or the cast throws ClassCastException.
        switch (this.action) {
            case 0:
                SettingsDialogFragment.openTermsLink((SettingsDialogFragment) this.target, view);
                return;
            case 1:
                WordleWinDialog.onClaimClick((WordleWinDialog) this.target, view);
                return;
            case 2:
                NativeAd.d((NativeAd) this.target, view);
                return;
            default:
                ((q7_2) this.target).c(view);
                return;
        }
    }
}
