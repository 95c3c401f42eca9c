/*
 * Adapts one function object to two callback interfaces. apply() maps a value through
 * ToolsRefillDialogViewModel.mapToRewardedVideo together with the processor, and test() turns the
 * processor into a yes/no check. With classId 1, the check goes through
 * WordleWinViewModel.filterPremiumChange; every other id invokes the processor directly.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill;

import Fe.o_2;
import Fe.p_2;

import app.util.FunctionInvoker;

import com.obnenor.numberama.wordle.win.WordleWinViewModel;
import com.obnenor.numberama.wordle.win.WordleWinViewModel.PremiumChangeFilter;

import vf.l;

public final class RefillFilterAdapter implements o_2, p_2 {
    // Selects which predicate test() applies.
    public final int classId;
    public final l processor;

    public RefillFilterAdapter(l processor, int classId) {
        this.classId = classId;
        this.processor = processor;
    }

    @Override // Fe.o_2
    public Object apply(Object obj) {
        return ToolsRefillDialogViewModel.mapToRewardedVideo(obj, this.processor);
    }

    @Override // Fe.p_2
    public boolean test(Object obj) {
        switch (this.classId) {
            case 1:
                return WordleWinViewModel.filterPremiumChange((PremiumChangeFilter) this.processor, obj);
            default:
                // The processor must return a Boolean here; a null result throws when it is
                // unboxed. Id 0 and every id except 1 take this path.
                return ((Boolean) FunctionInvoker.invokeChecked(this.processor, "$tmp0", obj, "p0", obj)).booleanValue();
        }
    }
}
