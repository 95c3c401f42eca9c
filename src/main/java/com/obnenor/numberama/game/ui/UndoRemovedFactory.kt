/*
 * Acts as a factory that builds a new undo-removed dialog on each call and writes the undo id it
 * was constructed with into the dialog's arguments.
 */
package com.obnenor.numberama.game.ui

import app.util.ui.setFragmentArguments
import com.obnenor.numberama.migrate_undo.UndoCountArgumentsWriter
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment

class UndoRemovedFactory(
    private val undoId: Int
) : Function0<UndoRemovedDialogFragment> {

    override fun invoke() = UndoRemovedDialogFragment().apply { setFragmentArguments(UndoCountArgumentsWriter(undoId)) }
}
