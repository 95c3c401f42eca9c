package com.obnenor.numberama.activity

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.obnenor.numberama.app.App
import com.obnenor.numberama.login.NoInternetBlockDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import remoteconfig.SettingKey

// With the server's no-internet lock on, losing the connection blocks the app with a dialog that asks
// to check the connection; Retry keeps it while offline and closes it once the connection is back.
@RunWith(RobolectricTestRunner::class)
class NoInternetTest {
    @Test
    fun `the lock dialog shows offline and Retry closes it only when online`() {
        val activity = StartedApp.start()
        val app = RuntimeEnvironment.getApplication() as App
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val dialog = lockOffline(activity)
        // Its message is the one a failed rewarded video shows too: it speaks of the connection.
        assertTrue(dialog.binding.message.text.toString(), dialog.binding.message.text.contains("connection"))
        dialog.binding.okBtn.performClick()
        StartedApp.idle(3)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(NoInternetBlockDialog.TAG)?.isAdded == true)
        network.setDefaultNetworkActive(true)
        network.setActiveNetworkInfo(online)
        dialog.binding.okBtn.performClick()
        StartedApp.idle(3)
        assertNull(activity.supportFragmentManager.findFragmentByTag(NoInternetBlockDialog.TAG))
    }

    @Test
    fun `Retry tapped offline keeps its text where it rests`() {
        val dialog = lockOffline(StartedApp.start())
        val retry = dialog.binding.okBtn
        val resting = retry.paddingTop
        // Pressed, the text sinks; released, it rises back to where it rested, tap after tap.
        repeat(2) {
            StartedApp.tap(retry)
            StartedApp.idle(3)
            assertEquals(resting, retry.paddingTop)
        }
        assertTrue(dialog.isAdded)
    }

    /** Takes the network away and turns on the remote no-internet lock: its dialog shows. */
    private fun lockOffline(activity: MainActivity): NoInternetBlockDialog {
        val app = RuntimeEnvironment.getApplication() as App
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val holder = app.appComponent.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + (SettingKey.NO_INTERNET_LOCK.key to true)
        holder.stateChanges.onNext(Unit)
        StartedApp.idle(3)
        return activity.supportFragmentManager.findFragmentByTag(NoInternetBlockDialog.TAG) as NoInternetBlockDialog
    }
}
