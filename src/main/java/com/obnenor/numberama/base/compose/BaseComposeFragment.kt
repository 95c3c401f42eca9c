/*
 * Adapts the view-model fragment base for content with no layout resource: layoutResId is zero and
 * any top inset is ignored.
 */
package com.obnenor.numberama.base.compose

import android.view.View
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.vm.BaseViewModel

abstract class BaseComposeFragment<VM : BaseViewModel> : BaseVMFragment<VM>() {

    override val layoutResId = 0

    override fun onApplyTopInset(insetPx: Int, view: View) {
        // Top inset is not applied here.
    }
}
