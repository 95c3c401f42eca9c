/*
 * Routes a click to one of two handlers chosen by the id given at construction. Id 0 calls
 * ApproveSyncDialogFragment.onApproveClick with the target as the fragment. Any other id passes
 * the view and the target, as a Function0, to the privacy view helper.
 */
package com.obnenor.numberama.sync.approve;

import android.view.View;

import lambdas.Function0;

public final class ApproveSyncClickListener implements View.OnClickListener {

    public final int id;
    public final Object target;

    public ApproveSyncClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The id selects which handler the shared listener forwards to.
        switch (id) {
            // With id 0, the target must be an ApproveSyncDialogFragment, or the cast throws
            // ClassCastException when the view is clicked.
            case 0:
                ApproveSyncDialogFragment.onApproveClick((ApproveSyncDialogFragment) this.target, view);
                return;
            default:
                // Every id other than 0 lands here, for example 1 or -1, and the target must then
                // be a Function0.
                io.bidmachine.rendering.internal.view.privacy.c.a(view, (Function0) this.target);
                return;
        }
    }
}
