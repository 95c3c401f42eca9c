/*
 * Adapts an AchievementsCallback to the g_2 accept interface, passing each received object and the
 * callback to AchievementsViewModel.runHighlightTick.
 */
package com.obnenor.numberama.achievements;

import Fe.g_2;

import vf.l;

public final class AchievementsConsumer implements g_2 {
    public final l callback;

    public AchievementsConsumer(AchievementsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        AchievementsViewModel.runHighlightTick((AchievementsCallback) this.callback, obj);
    }
}
