/*
 * Checks the activity's in-app update manager against Play Core's fake update service. The fake is
 * installed by shadowing AppUpdateManagerFactory.create. The test first starts an update with the
 * in-app option off and reads the activity started for it. It then turns the remote setting on,
 * runs one failing and one successful flexible check, and compares what subscribers received.
 */
package com.obnenor.numberama.inapp_update

import android.content.Context
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import remoteconfig.SettingKey
import java.io.IOException

// The activity's update manager: without the server's in-app update option an update opens the
// store page; with it, Play's answer (here: no update) is reported to subscribers, also after a
// check that failed offline.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InAppUpdateTest.PlayUpdates::class])
class InAppUpdateTest {
    @Test
    fun `an update opens the store, or with in-app updates reports Play's answer after an offline check`() {
        val activity = StartedApp.start()
        val updates = activity.inAppUpdateManager as GoogleInAppUpdateManager
        // This records every status pushed to subscribers from here on, so the final check sees
        // them all.
        val statuses = updates.subscribeForInAppUpdateStatus().test()
        updates.startUpdateFlow(AppUpdateType.IMMEDIATE)
        // With the option off, the update starts an activity whose data is the app's store page.
        assertEquals("market://details?id=com.obnenor.number.puzzle", shadowOf(activity).nextStartedActivity.dataString)

        val holder = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.getStateHolder()
        // orEmpty keeps the other values when adding the key and also works when no values were
        // set.
        holder.values = holder.values.orEmpty() + (SettingKey.USE_IN_APP_UPDATE.key to true)
        // An emission on stateChanges lets listeners see the new values.
        holder.stateChanges.onNext(Unit)
        PlayUpdates.offline = true
        updates.startUpdateFlow(AppUpdateType.FLEXIBLE)
        // Running queued main-looper work delivers the failing task's result before the service
        // goes back online.
        shadowOf(Looper.getMainLooper()).idle()
        PlayUpdates.offline = false
        updates.startUpdateFlow(AppUpdateType.FLEXIBLE)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one status arrived: the offline check reported nothing, and the later check
        // reported no flexible update.
        assertEquals(listOf(InAppUpdateStatus.NotAvailable(AppUpdateType.FLEXIBLE)), statuses.values())
        // With the option on, no store activity is started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Play's side: the library's own fake update service, which has no update to offer (or is offline). */
    @Implements(AppUpdateManagerFactory::class)
    class PlayUpdates {
        companion object {
            /**
             * This shared flag is read at call time by every manager the factory creates, so the
             * test can switch it between checks.
             */
            var offline = false

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = object : FakeAppUpdateManager(context) {
                // While offline is set, the info task fails with an IOException; otherwise the
                // fake's own answer is returned.
                override fun getAppUpdateInfo() =
                    if (offline) Tasks.forException(IOException("offline")) else super.getAppUpdateInfo()
            }
        }
    }
}
