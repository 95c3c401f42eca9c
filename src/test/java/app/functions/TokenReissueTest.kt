package app.functions

import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A game-server call whose token has expired (API error 3) gets the token reissued and runs again:
// the signed-in player's score update (updateScore) goes through and is kept.
@RunWith(RobolectricTestRunner::class)
class TokenReissueTest : WithGameServer() {
    @Test
    fun `an expired token is reissued and the call repeated`() {
        val galadriel = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository
        val users = galadriel.prefsDataSource.getGaladrielUser()
        StartedApp.start()
        val account = server.facebookAccount("me", "Mia")
        galadriel.fetchUser(account.userId, account.token).subscribe()
        until { users.get().name != null }

        server.expireTokens()
        var sent = false
        galadriel.sendPoints(30).subscribe { sent = true }
        until { sent }
        assertEquals(30, users.get().score)
    }
}
