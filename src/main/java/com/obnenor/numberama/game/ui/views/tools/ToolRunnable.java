/*
 * Runnable that carries an object, a flag and a long, and dispatches on classId. Id 0 calls
 * BaseGameToolButtonView.repeatHighlight with them; any other id hands them to a static method of
 * a library class.
 */
package com.obnenor.numberama.game.ui.views.tools;

import com.applovin.impl.sdk.q_2;

public final class ToolRunnable implements Runnable {
    // Selects which action run() performs.
    public final int classId;
    public final Object ex;
    public final long userId;
    public final boolean value;

    /**
     * The parameter order (ex, value, userId, classId) differs from the field order; both targets
     * receive value before userId.
     */
    public ToolRunnable(Object ex, boolean value, long userId, int classId) {
        this.classId = classId;
        this.ex = ex;
        this.value = value;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                BaseGameToolButtonView.repeatHighlight((BaseGameToolButtonView) this.ex, this.value, this.userId);
                return;
            default:
                q_2.b((q_2) this.ex, this.value, this.userId);
                return;
        }
    }
}
