/*
 * Writes its count into a Bundle under the EXTRA_UNDO_COUNT key.
 */
package com.obnenor.numberama.migrate_undo

import android.os.Bundle

class UndoCountArgumentsWriter(private val count: Int) : (Bundle) -> Unit {

    override fun invoke(p1: Bundle) {
        p1.putInt("EXTRA_UNDO_COUNT", count)
    }
}
