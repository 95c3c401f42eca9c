/*
 * Click listener that passes every clicked view to GameDescriptionPopup.onViewClick. It holds no
 * state, so one instance can serve many views.
 */
package com.obnenor.numberama.game.ui;

import android.view.View;

public final class DescriptionClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GameDescriptionPopup.onViewClick(view);
    }
}
