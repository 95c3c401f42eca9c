/*
 * Wraps the Play Core in-app update API for one activity, sharing a single lazily created
 * AppUpdateManager across all calls. startUpdateFlow fetches update info, and when an update is
 * available and its type allowed, starts a flexible or immediate flow; when the feature flag is
 * off, it opens the store instead. Status events such as download progress, not available and
 * developer-triggered are pushed into a subject that callers observe. On every resume it completes
 * a downloaded flexible update and resumes an immediate one already in progress. The flexible
 * install listener is registered when a flexible flow starts and removed on terminal states or on
 * destroy.
 */
package com.obnenor.numberama.inapp_update

import io.reactivex.rxjava3.core.Observable
import android.content.Intent
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import remoteconfig.FeaturesRepository
import logging.Logger2
import app.util.ui.openStore
import update.InAppUpdateManager

class GoogleInAppUpdateManager(
    val activity: AppCompatActivity,
    val featuresRepository: FeaturesRepository
): InAppUpdateManager, LifecycleObserver {

    /**
     * Captured at construction, because init registers this object as an observer on it.
     */
    private val lifecycle: Lifecycle = activity.lifecycle

    /**
     * A PublishSubject passes on only events emitted after a caller subscribes, so a late
     * subscriber misses earlier progress.
     */
    private val inAppUpdateStatusSubject: PublishSubject<InAppUpdateStatus> = PublishSubject.create()
    /**
     * One listener instance is kept so that unregisterListener receives the same object that
     * registerListener was given.
     */
    private val flexibleUpdateListener = InstallStateUpdatedListener { handleInstallState(it) }

    /**
     * Created on first use and reused, so registering, unregistering and completing the update all
     * talk to one manager.
     */
    private val cachedAppUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(activity) }

    init {
        // After this, checkPendingUpdates runs on every ON_RESUME of the activity. When the activity
        // is already resumed at construction, addObserver delivers that ON_RESUME as well.
        lifecycle.addObserver(this)
    }

    //region Flexible update

    private fun checkDownloadedFlexibleUpdate() {
        Logger2.log("Checking downloaded flexible update")
        val appUpdateManager = getAppUpdateManager()
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only the success result is handled here; the install is triggered only when the status
        // is DOWNLOADED, and every other status is ignored.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Logger2.log("Found downloaded flexible update. Starting installation")
                appUpdateManager.completeUpdate()
            }
        }
    }

    private fun getAppUpdateManager(): AppUpdateManager {
        return cachedAppUpdateManager
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun releaseFlexibleUpdateListener() {
        // Runs on ON_DESTROY so the listener, which calls back into this activity-bound object, is
        // dropped together with the activity.
        getAppUpdateManager().unregisterListener(flexibleUpdateListener)
    }

    private fun handleInstallState(installState: InstallState) {
        when (installState.installStatus()) {
            InstallStatus.UNKNOWN -> Logger2.log("Unknown install state")
            InstallStatus.DOWNLOADING -> {
                // For example, with 3000000 of 10000000 bytes downloaded, the subject emits
                // Progress(3000000, 10000000), and subscribers derive the percentage themselves.
                val progress = installState.bytesDownloaded()
                val total = installState.totalBytesToDownload()
                val inAppUpdateStatus = InAppUpdateStatus.Progress(progress, total)
                Logger2.log("Update downloading. Progress $progress of $total")
                inAppUpdateStatusSubject.onNext(inAppUpdateStatus)
            }
            InstallStatus.INSTALLING -> Logger2.log("Update installing")
            InstallStatus.INSTALLED -> {
                Logger2.log("Update installed")
                // INSTALLED, FAILED and CANCELED end the flow and remove the listener, while
                // DOWNLOADING, PENDING and INSTALLING keep it registered.
                getAppUpdateManager().unregisterListener(flexibleUpdateListener)
            }
            //Update downloaded. Start installing the update
            InstallStatus.DOWNLOADED -> {
                Logger2.log("Update downloaded")
                // The listener installs the update as soon as the download ends; the resume check
                // covers a download that finished while no listener was attached.
                getAppUpdateManager().completeUpdate()
            }

            InstallStatus.PENDING -> Logger2.log("Pending update")

            InstallStatus.FAILED -> {
                Logger2.log("Update failed with error code ${installState.installErrorCode()}")
                getAppUpdateManager().unregisterListener(flexibleUpdateListener)
            }

            InstallStatus.CANCELED -> {
                Logger2.log("Update canceled")
                getAppUpdateManager().unregisterListener(flexibleUpdateListener)
            }

        }
    }

    //endregion


    //region Immediate update

    /**
     * Called on resume: completes a downloaded flexible update
     * and continues an immediate update that is already in progress.
     */
    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun checkPendingUpdates() {
        // Both checks start independent asynchronous info requests, so their callbacks may arrive
        // in either order.
        checkDownloadedFlexibleUpdate()
        continuePendingImmediateInstalls()
    }

    private fun continuePendingImmediateInstalls() {
        Logger2.log("Checking pending immediate installs")
        val appUpdateManager = getAppUpdateManager()
        //Checks the availability of updates
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // If an in-app update is already running, resume the update.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Logger2.log("Found pending immediate installs. Continue installation")
                // This re-opens the immediate update screen for an update the app had already
                // started and was left unfinished.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    AppUpdateType.IMMEDIATE
                )
            }
        }
    }

    //endregion


    private fun handleUpdateInfoStatus(updateType: Int, updateInfo: AppUpdateInfo) {
        // Maps the availability result to a status event. The UPDATE_AVAILABLE branch starts a
        // flow without emitting anything, and when the type is not allowed it does nothing at all.
        when (updateInfo.updateAvailability()) {
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                Logger2.log("DEVELOPER TRIGGERED UPDATE IN PROGRESS")
                val status = InAppUpdateStatus.DeveloperTriggered(updateType)
                inAppUpdateStatusSubject.onNext(status)
            }

            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                Logger2.log("UPDATE NOT AVAILABLE")
                inAppUpdateStatusSubject.onNext(InAppUpdateStatus.NotAvailable(updateType))
            }

            UpdateAvailability.UPDATE_AVAILABLE -> {
                // Updates are available
                val isUpdateTypeAllowed = updateInfo.isUpdateTypeAllowed(
                    AppUpdateOptions.defaultOptions(updateType)
                )
                if (isUpdateTypeAllowed) {
                    Logger2.log("UPDATE AVAILABLE")
                    //Start in-app updates according to their type
                    when (updateType) {
                        AppUpdateType.FLEXIBLE -> startFlexibleUpdate(updateInfo)
                        AppUpdateType.IMMEDIATE -> startImmediateUpdate(updateInfo)
                    }
                }
            }

            else -> Logger2.log("UNKNOWN UPDATE TYPE")
        }
    }

    private fun startFlexibleUpdate(updateInfo: AppUpdateInfo) {
        val appUpdateManager = getAppUpdateManager()
        // The listener is registered before the flow starts, so the first DOWNLOADING states reach
        // handleInstallState.
        appUpdateManager.registerListener(flexibleUpdateListener)
        getAppUpdateManager().startUpdateFlowForResult(
            updateInfo,
            AppUpdateType.FLEXIBLE,
            activity,
            AppUpdateType.IMMEDIATE
        )
    }

    private fun startImmediateUpdate(updateInfo: AppUpdateInfo) {
        getAppUpdateManager()
            .startUpdateFlowForResult(
                updateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                AppUpdateType.IMMEDIATE
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is only logged, so a declined or failed flow sends nothing to the status
        // subject.
        Logger2.log("onActivityResult. Request code - $requestCode, resultCode - $resultCode")
    }

    /**
     * You can use Google's app update process. Through this wrapper, you can choose
     * the type of update and subscribe to its status
     * [AppUpdateType.FLEXIBLE]
     * [AppUpdateType.IMMEDIATE]
     */
    override fun startUpdateFlow(updateType: Int) {
        // The flag is read on every call; when it is off, no update info is fetched and the store
        // page opens instead.
        if (featuresRepository.inAppUpdateEnabled) {
            val appUpdateManager = getAppUpdateManager()

            //Checks the availability of updates
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { updateInfo -> handleUpdateInfoStatus(updateType, updateInfo) }
            // A failed info fetch (e.g. offline) is only logged, so the status stream stays open for
            // the next flow.
            appUpdateInfoTask.addOnFailureListener { Logger2.log("Update info check failed: ${it.message}") }
        } else {
            activity.openStore()
        }
    }

    /**
     * Subscribe to [InAppUpdateManager] statuses. Through this manager, you can get
     * feedback on the download process, as well as the status of the requested
     * update ([AppUpdateType]); a failed check emits nothing and ends no stream
     */
    fun subscribeForInAppUpdateStatus(): Observable<InAppUpdateStatus> = inAppUpdateStatusSubject.hide()
}
