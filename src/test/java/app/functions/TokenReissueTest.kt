package app.functions

import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.stats.waitUntil
import galadriel.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A game-server call whose token has expired (API error 3) gets the token reissued and runs again:
// the signed-in player's score update (updateScore) goes through and is kept.
@RunWith(RobolectricTestRunner::class)
class TokenReissueTest {
    companion object {
        val server = GameServer()

        @BeforeClass @JvmStatic fun startServer() { server.start() }

        @AfterClass @JvmStatic fun stopServer() { server.shutdown() }
    }

    @Test
    fun `an expired token is reissued and the call repeated`() {
        val galadriel = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository
        val users = galadriel.prefsDataSource.getGaladrielUser()
        StartedApp.start()
        val account = server.facebookAccount("me", "Mia")
        galadriel.fetchUser(account.userId, account.token).subscribe()
        waitUntil { users.get().name != null }

        server.expireTokens()
        var sent = false
        galadriel.sendPoints(30).subscribe { sent = true }
        waitUntil { sent }
        assertEquals(30, users.get().score)
    }
}
