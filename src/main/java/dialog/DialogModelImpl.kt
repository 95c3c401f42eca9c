/*
 * Backs a dialog with storage information. Its four texts come from a dialog info computed on
 * first use, and each falls back to an empty string when that info is null. The action either
 * hands over the audits stored locally or, when a host pattern is present, asks the cookie
 * information service to look entries up, then sends the results or the failure to the caller's
 * callbacks.
 */
package dialog

import app.presents.ListForwardCallback
import cookies.CookieInformationService
import gamefield.view.DispatchLambda
import model.DialogInfo
import model.StorageEntry
import model.StorageInfo

class DialogModelImpl(
    @JvmField val storageInformation: StorageInfo,
    @JvmField val onDismiss: () -> Unit
) : DialogModel {

    @JvmField
    val cookieHandler: Lazy<CookieInformationService>

    init {
        // The factory runs on first access to the value, so the global service is read then and
        // not when the object is built.
        cookieHandler = lazy(DefaultFactory)
    }

    @JvmField
    val lazyDialogInfo: Lazy<DialogInfo?>

    init {
        // Computed once on the first text access; every getter below reuses that single result.
        lazyDialogInfo = lazy(DispatchLambda(this, 2))
    }

    override val title: String
        get() = lazyDialogInfo.value?.title ?: ""

    override val message: String
        get() = lazyDialogInfo.value?.message ?: ""

    override val actionLabel: String
        get() = lazyDialogInfo.value?.actionLabel ?: ""

    override val error: String
        get() = lazyDialogInfo.value?.error ?: ""

    override fun handleAction(
        onEntriesLoaded: (List<StorageEntry>) -> Unit,
        onFailure: () -> Unit
    ) {
        val audits = storageInformation.sshAudits
        val hostPattern = storageInformation.hostPattern
        // With no pattern there is no lookup, and null or empty audits mean that neither callback
        // runs.
        if (hostPattern.isNullOrEmpty()) {
            if (!audits.isNullOrEmpty()) {
                onEntriesLoaded.invoke(audits)
            }
        } else {
            // Results reach onEntriesLoaded through ListForwardCallback; a failure runs onFailure
            // through SubscriptionAction with id 0, which just invokes it.
            cookieHandler.value.showCookieInfo(
                hostPattern,
                ListForwardCallback(onEntriesLoaded, 1),
                SubscriptionAction(onFailure, 0)
            )
        }
    }

    override fun onDismiss() {
        onDismiss.invoke()
    }
}
