package app.sync

import android.view.View
import app.auth.Environment
import com.facebook.AccessToken
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import game.GameMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Cloud save and restore of a signed-in player: going to the background uploads the boosters
// (saveProgress); coming back fetches the saved progress (getProgress) and, as the cloud copy holds
// boosters, asks first with the approve dialog. Yes restores the saved progress, No keeps the local boosters.
@RunWith(RobolectricTestRunner::class)
class CloudSaveRestoreTest : WithGameServer() {
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    private fun signIn(id: String) {
        val token: AccessToken = server.facebookAccount(id, "Mia")
        component.galadrielRepository.fetchUser(token.userId, token.token).subscribe()
        until { component.galadrielRepository.prefsDataSource.getGaladrielUser().get().name != null }
    }

    /** Another device of the player [id] signs in to the game server and saves [progress] there, as the app does. */
    private fun anotherDeviceSaves(id: String, progress: Map<String, Any>) {
        val http = OkHttpClient()
        fun call(method: String, params: Any, token: String? = null): JsonElement? {
            val body = Gson().toJson(mapOf("jsonrpc" to "2.0", "id" to "1", "method" to method, "params" to params))
            val request = Request.Builder().url(System.getProperty(Environment.URL_PROPERTY)!!)
                .apply { if (token != null) header("Authorization", "JWT $token") }
                .post(body.toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("result") }
        }
        val token = call("getToken", mapOf("clientId" to "tablet"))!!.asString
        call("authorizeFB", mapOf("fb_access_token" to "fb-$id"), token)
        call("saveProgress", progress, token)
    }

    @Test
    fun `back in the foreground the progress saved on another device comes back on yes`() {
        val activity = StartedApp.start()
        signIn("ann")
        val boosters = component.boosterManager
        boosters.setBoosterCounts(3, 0, 0, 0, 0)
        // To the background: this device's boosters are saved.
        StartedApp.controller.pause().stop()
        until { server.progressOf("ann")["hints:"] == "3" }
        // Meanwhile the player plays on a tablet, which saves later.
        anotherDeviceSaves("ann", mapOf("hints:tablet" to "9", "undos:tablet" to "0", "bombs:tablet" to "2",
            "swaps:tablet" to "0", "addNumbers:tablet" to "0", "sync_tag:tablet" to "t1",
            "save_time:tablet" to System.currentTimeMillis().toString(),
            "user_progress" to mapOf("claimedAchievements" to emptyList<String>(),
                "progressByMode" to mapOf(GameMode.CLASSIC.key to mapOf("totalPairs" to 40)))))
        val pairs = component.progressRepository.getTotalPairsRemovedForMode(GameMode.CLASSIC)
        // Back to the foreground: the approve dialog asks; its yes button restores the tablet's progress.
        StartedApp.controller.restart().resume()
        fun yes() = activity.supportFragmentManager.findFragmentByTag("ApproveSyncDialogFragment")?.view?.findViewById<View>(R.id.yes_btn)
        until({ "the approve dialog did not show" }) { yes()?.let { it.isShown && it.width > 0 } == true }
        StartedApp.tap(yes()!!)
        fun restored() = boosters.getStatus().let { listOf(it.hints, it.bombs) } + component.progressRepository.getTotalPairsRemovedForMode(GameMode.CLASSIC)
        until({ "restored ${restored()}" }) { restored() == listOf(9, 2, pairs + 40) }
    }

    @Test
    fun `no keeps the local boosters`() {
        val activity = StartedApp.start()
        signIn("me")
        val boosters = component.boosterManager
        val sync = component.syncManager
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("ApproveSyncDialogFragment")

        boosters.setBoosterCounts(7, 5, 0, 0, 0)
        var saved = false
        sync.saveState({ saved = true }, {})
        until { saved }

        boosters.setBoosterCounts(1, 0, 0, 0, 0)
        sync.syncState()
        until { dialog() != null }
        dialog()!!.requireView().findViewById<View>(R.id.no_btn).performClick()
        until { dialog() == null }
        assertEquals(listOf(1, 0), boosters.getStatus().let { listOf(it.hints, it.undos) })
    }
}
