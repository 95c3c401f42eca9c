/*
 * Describes the texts a dialog shows and the callbacks for its action and its dismissal.
 */
package dialog

import model.StorageEntry

interface DialogModel {
    val title: String
    val message: String
    val actionLabel: String
    val error: String
    fun handleAction(onEntriesLoaded: (List<StorageEntry>) -> Unit, onFailure: () -> Unit)
    fun onDismiss()
}
