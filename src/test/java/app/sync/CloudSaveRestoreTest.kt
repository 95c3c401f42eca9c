package app.sync

import android.view.View
import com.facebook.AccessToken
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Cloud save and restore of a signed-in player: saveState uploads the boosters (saveProgress);
// syncState fetches them (getProgress) and, as the cloud copy holds boosters, asks first with the
// approve dialog. Yes restores the saved boosters, No keeps the local ones.
@RunWith(RobolectricTestRunner::class)
class CloudSaveRestoreTest : WithGameServer() {
    @Test
    fun `saved boosters come back on yes, no keeps the local ones`() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        val activity = StartedApp.start()
        val token: AccessToken = server.facebookAccount("me", "Mia")
        component.galadrielRepository.fetchUser(token.userId, token.token).subscribe()
        until { component.galadrielRepository.prefsDataSource.getGaladrielUser().get().name != null }
        val boosters = component.boosterManager
        val sync = component.syncManager
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("ApproveSyncDialogFragment")
        // Local boosters set, a sync asks with the approve dialog, answered with [button].
        fun syncAnswering(hints: Int, button: Int) {
            boosters.setBoosterCounts(hints, 0, 0, 0, 0)
            sync.syncState()
            until { dialog() != null }
            dialog()!!.requireView().findViewById<View>(button).performClick()
            until { dialog() == null }
        }

        boosters.setBoosterCounts(7, 5, 0, 0, 0)
        var saved = false
        sync.saveState({ saved = true }, {})
        until { saved }
        assertEquals(listOf("7", "5"), listOf(server.progressOf("me")["hints:"], server.progressOf("me")["undos:"]))

        syncAnswering(0, R.id.yes_btn)
        assertEquals(listOf(7, 5), boosters.getStatus().let { listOf(it.hints, it.undos) })

        syncAnswering(1, R.id.no_btn)
        assertEquals(listOf(1, 0), boosters.getStatus().let { listOf(it.hints, it.undos) })
    }
}
