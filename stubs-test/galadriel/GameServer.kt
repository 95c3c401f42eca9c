// Stand-in for the game server (Galadriel's JSON-RPC endpoint, app/functions/AdState) and the token
// and context calls of the campaigns server (app/api/MainApi, app/api/ApiService's getContext), which
// are not reachable here: a small server on
// this machine (okhttp's MockWebServer) that the app reaches through its own base URL once start()
// has set Environment.URL_PROPERTY. It keeps tokens, players, scores and saved progress in memory,
// and stands for Facebook too: the accounts a test adds are the only access tokens it accepts.
// A token is issued to a client (the clientId of getToken); a Facebook login links the client, so
// every later token of that client acts for the same player. getContext answers with the campaigns
// context a test hands it (campaignContext), otherwise with an empty one.
package galadriel

import app.auth.Environment
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.BeforeClass

class GameServer {
    private class Account(val id: String, val name: String, val country: String?, val friends: Set<String>)
    private class Player(val account: Account, var score: Int = 0, val progress: MutableMap<String, Any?> = mutableMapOf())

    private val web = MockWebServer()
    private val gson = Gson()
    private val accounts = mutableMapOf<String, Account>()   // by Facebook access token
    private val players = mutableMapOf<String, Player>()     // by Facebook id
    private val sessions = mutableMapOf<String, String?>()   // token -> client id
    private val expired = mutableMapOf<String, String?>()    // tokens past their time, reissuable
    private val links = mutableMapOf<String?, String>()      // client id -> linked Facebook id
    private var issued = 0
    private var context: JsonElement = JsonObject()
    private var failing = setOf<String?>()                    // methods that answer a server error

    /** Starts the server and points the app's base URL (Environment.url) at it. */
    fun start(): GameServer = apply {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        web.start()
        System.setProperty(Environment.URL_PROPERTY, web.url("/").toString())
    }

    fun shutdown() {
        System.clearProperty(Environment.URL_PROPERTY)
        web.shutdown()
    }

    /** A Facebook account; its access token is what a login with it reports. */
    @Synchronized
    fun facebookAccount(id: String, name: String, country: String? = null, friends: Set<String> = emptySet()): AccessToken {
        val token = "fb-$id"
        accounts[token] = Account(id, name, country, friends)
        return AccessToken(token, id, setOf("public_profile", "user_friends", "user_location"))
    }

    /** A player who has signed in before (on another device) with [score] points. */
    @Synchronized
    fun player(id: String, name: String, score: Int, country: String? = null, friends: Set<String> = emptySet()) {
        facebookAccount(id, name, country, friends)
        players[id] = Player(accounts.getValue("fb-$id"), score)
    }

    /** Every token given so far expires: a call with one is refused until it is reissued. */
    @Synchronized
    fun expireTokens() {
        expired.putAll(sessions)
        sessions.clear()
    }

    /** The campaigns context (its JSON) that getContext answers with from now on. */
    @Synchronized
    fun campaignContext(json: String) {
        context = JsonParser.parseString(json)
    }

    /** Calls of [methods] answer a server error (HTTP 500) until the next failing() call. */
    @Synchronized
    fun failing(vararg methods: String) {
        failing = methods.toSet()
    }

    /** What the player last saved (saveProgress), by key. */
    @Synchronized
    fun progressOf(id: String): Map<String, Any?> = players[id]?.progress.orEmpty().toMap()

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val id = body.get("id")?.asString
        val params = body.get("params")
        val token = request.getHeader("Authorization")?.removePrefix("JWT ")
        if (body.get("method")?.asString in failing) return error(id, 500, -32000, "server error")
        return when (val method = body.get("method")?.asString) {
            "getToken" -> result(id, newToken(params?.asJsonObject?.get("clientId")?.asString))
            "reissueToken" -> when {
                token != null && token in sessions -> result(id, newToken(sessions.remove(token)))
                token != null && token in expired -> result(id, newToken(expired.remove(token)))
                else -> error(id, 401, 5, "token revoked")
            }
            "getContext" -> if (token == null || token !in sessions) error(id, 401, 3, "token expired") else result(id, context)
            "authorizeFB", "getFBLeaderboard", "getLeagueLeaderboard", "getProgress", "saveProgress", "updateScore" ->
                if (token == null || token !in sessions) error(id, 401, 3, "token expired") else call(id, method, params?.asJsonObject, token)
            else -> error(id, 404, -32601, "method not found: $method")
        }
    }

    private fun call(id: String?, method: String, params: JsonObject?, token: String): MockResponse {
        if (method == "authorizeFB") {
            val account = accounts[params?.get("fb_access_token")?.asString] ?: return error(id, 400, 2, "invalid facebook token")
            links[sessions[token]] = account.id
            return result(id, userOf(players.getOrPut(account.id) { Player(account) }))
        }
        val player = links[sessions[token]]?.let { players[it] } ?: return error(id, 403, 4, "not authorized with facebook")
        return when (method) {
            "getFBLeaderboard" -> result(id, leaderboard(ranked().filter { it === player || it.account.id in player.account.friends }, player))
            "getLeagueLeaderboard" -> {
                val from = params!!.get("score_from").asInt
                val to = params.get("score_to")?.takeUnless { it.isJsonNull }?.asInt ?: Int.MAX_VALUE
                val league = ranked().filter { it.score in from..to }
                val at = league.indexOf(player).coerceAtLeast(0)
                val num = params.get("num").asInt
                val around = league.drop((at - num / 2).coerceAtLeast(0)).take(num)
                result(id, leaderboard((league.take(params.get("top").asInt) + around).distinct(), player))
            }
            "getProgress" -> result(id, player.progress)
            "saveProgress" -> {
                params!!.entrySet().forEach { (key, value) -> player.progress[key] = gson.fromJson(value, Any::class.java) }
                result(id, true)
            }
            else -> { // updateScore
                player.score = params!!.get("score").asInt
                result(id, userOf(player))
            }
        }
    }

    private fun newToken(clientId: String?): String = "jwt-${++issued}".also { sessions[it] = clientId }

    private fun ranked() = players.values.sortedByDescending { it.score }

    private fun userOf(player: Player) = mapOf("id" to player.account.id, "name" to player.account.name,
        "score" to player.score, "country" to player.account.country)

    /** The rows, and the player's place among all players (rank, and the top percent it is in). */
    private fun leaderboard(rows: List<Player>, player: Player): Map<String, Any> {
        val rank = players.values.count { it.score > player.score } + 1
        return mapOf("leaderboard" to rows.map { userOf(it) },
            "overall_rank" to mapOf("rank" to rank, "percent" to rank * 100 / players.size))
    }

    private fun result(id: String?, result: Any?) =
        MockResponse().setBody(gson.toJson(mapOf("jsonrpc" to "2.0", "id" to id, "result" to result)))

    private fun error(id: String?, status: Int, code: Int, message: String): MockResponse =
        MockResponse().setResponseCode(status)
            .setBody(gson.toJson(mapOf("jsonrpc" to "2.0", "id" to id, "error" to mapOf("code" to code, "message" to message))))
}

/**
 * A test class that talks to the server: it starts before the class (so before the app builds its
 * graph, whose base URL is read once) and shuts down after it, with the Facebook stand-in logged out.
 */
abstract class WithGameServer {
    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic fun startServer() { server = GameServer().start() }

        @AfterClass @JvmStatic fun stopServer() {
            LoginManager.nextLogin = null
            AccessToken.setCurrentAccessToken(null)
            server.shutdown()
        }
    }
}
