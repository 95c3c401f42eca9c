/*
 * Writes the multiplier into a Bundle under the key the dialog reads.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import android.os.Bundle

internal class MultiplierArgsWriter(val multiplier: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("arg_mult", multiplier)
    }
}
