/*
 * Routes a click by caseId: 0 finishes the WebViewActivity held in target, and any other value
 * passes target and the clicked view to BaseDialogFragment.handleCloseClick.
 */
package com.obnenor.core.gdpr.ui;

import android.view.View;

import com.obnenor.numberama.base.BaseDialogFragment;

// Shared click listener; caseId selects which target handles the click.
public final class DialogClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * The caller must pair caseId with a target of the matching type, because the cast happens
     * only when a click arrives, so a mismatch throws ClassCastException then and not here.
     */
    public DialogClickListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        switch (this.caseId) {
            case 0:
                ((WebViewActivity) this.target).finish();
                return;
            default:
                BaseDialogFragment.handleCloseClick((BaseDialogFragment) this.target, it);
                return;
        }
    }
}
