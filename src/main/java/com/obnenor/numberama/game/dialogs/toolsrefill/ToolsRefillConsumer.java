/*
 * Callback that forwards each accepted value, along with the RewardsLeftUpdater given at
 * construction, to ToolsRefillDialogViewModel.acceptRewardsLeft.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill;

import Fe.g_2;

import vf.l;

public final class ToolsRefillConsumer implements g_2 {
    public final l target;

    public ToolsRefillConsumer(ToolsRefillDialogViewModel.RewardsLeftUpdater rewardsLeftUpdater) {
        this.target = rewardsLeftUpdater;
    }

    @Override // Fe.g_2
    public final void accept(Object obj) {
        ToolsRefillDialogViewModel.acceptRewardsLeft((ToolsRefillDialogViewModel.RewardsLeftUpdater) this.target, obj);
    }
}
