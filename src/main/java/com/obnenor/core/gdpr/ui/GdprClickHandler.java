/*
 * Dispatches a click by caseId: 0 passes the GDPRFragment target and the view to
 * GDPRFragment.handleFragmentClick, and any other value calls a(view) on a b1_2 target.
 */
package com.obnenor.core.gdpr.ui;

import android.view.View;

import com.my.target.b1_2;

// Shared click listener; caseId selects which target handles the click.
public final class GdprClickHandler implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * The target is cast only in onClick, so a target of the wrong type for caseId fails with
     * ClassCastException on the first click.
     */
    public GdprClickHandler(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                GDPRFragment.handleFragmentClick((GDPRFragment) this.target, view);
                return;
            default:
                ((b1_2) this.target).a(view);
                return;
        }
    }
}
