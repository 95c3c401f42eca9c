/*
 * Abstract contract for a consent SDK facade that callers use to read vendors, categories,
 * services and consent states, to filter them, to send events, to initialize and to update
 * settings. Results come back as untyped ArrayLists, so callers must know the element types.
 * ReadyStatusCallback calls getReadyStatus on an instance delivered as a successful result.
 */
package app.consent3

import app.filter.ConsentFilter
import app.models.Experiment
import app.updates.UpdateResult
import app.vendors.VendorVisibilityChanger
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError

abstract class SdkBridge {
    abstract fun getVendors(): ArrayList<*>
    abstract fun getCategories(): ArrayList<*>
    abstract fun getServices(): ArrayList<*>
    abstract fun sendAction(
        event: String,
        handler: VoidAction,
        listener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.v_2
    )

    /**
     * Suspending fetch that reports failure through the returned Result instead of a callback.
     */
    abstract suspend fun fetchConsentsSuspending(includeStats: Boolean): Result<Unit>
    abstract fun getConsentStates(includeStats: Boolean): ArrayList<*>
    /**
     * Category listing narrowed by a consent filter and vendor visibility changer, with
     * additionalList passed through.
     */
    abstract fun getFilteredCategories(
        filter: ConsentFilter,
        vendorVisibilityChanger: VendorVisibilityChanger,
        additionalList: List<*>
    ): ArrayList<*>

    abstract fun getServicesFor(vendorVisibilityChanger: VendorVisibilityChanger): ArrayList<*>

    abstract fun getFilteredServices(vendorVisibilityChanger: VendorVisibilityChanger): ArrayList<*>
    abstract fun getReadyStatus(): UsercentricsReadyStatus
    abstract fun getCategoryGroups(additionalList: List<*>): ArrayList<*>

    /**
     * Starts the SDK and reports either a ready status or an error through the given callbacks.
     */
    abstract fun initialize(
        onReady: (UsercentricsReadyStatus) -> Unit,
        onError: (UsercentricsError) -> Unit
    )

    /**
     * varName and experiment may be null; the outcome is handed to callback as an UpdateResult.
     */
    abstract fun updateSettings(
        varName: String?,
        experiment: Experiment?,
        callback: (UpdateResult) -> Unit
    )

    abstract fun setListener(listener: InitListener2)
}
