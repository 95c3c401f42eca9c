/*
 * Shared click listener for six kinds of target, with classId picking the handler. Ids 0 to 2
 * reach the restart, settings policy and word-game win dialogs. Ids 3 and 4 call NativeAd.c and
 * q7_2.a, and the default closes a DialogCloser.
 */
package com.obnenor.numberama.game.dialogs.pause;

import android.view.View;

import com.obnenor.numberama.settings.SettingsDialogFragment;
import com.obnenor.numberama.wordle.win.WordleWinDialog;
import com.my.target.q7_2;
import com.vungle.ads.NativeAd;

import ui.DialogCloser;

public final class PauseDialogClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public PauseDialogClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns, so exactly one handler runs per click. Any id above 4, or below 0,
        // falls to the default, which calls close() on the target. A listener for a DialogCloser
        // can therefore be built with 5 or any other unlisted value.
        switch (this.classId) {
            case 0:
                RestartDialogFragment.onYesButtonClick((RestartDialogFragment) this.target, view);
                return;
            case 1:
                SettingsDialogFragment.openPolicyLink((SettingsDialogFragment) this.target, view);
                return;
            case 2:
                WordleWinDialog.onDoubleRewardClick((WordleWinDialog) this.target, view);
                return;
            case 3:
                NativeAd.c((NativeAd) this.target, view);
                return;
            // Ids 4 and the default call instance methods on the target rather than static
            // helpers.
            case 4:
                ((q7_2) this.target).a(view);
                return;
            default:
                ((DialogCloser) this.target).close();
                return;
        }
    }
}
