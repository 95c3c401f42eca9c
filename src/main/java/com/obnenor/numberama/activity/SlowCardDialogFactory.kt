/*
 * Returns a new SlowCardDialog on each invoke. The companion holds one shared factory.
 */
package com.obnenor.numberama.activity

import com.obnenor.numberama.app.subs.SlowCardDialog

class SlowCardDialogFactory : Function0<SlowCardDialog> {
    override fun invoke() = SlowCardDialog()

    companion object {
        val instance = SlowCardDialogFactory()
    }
}
