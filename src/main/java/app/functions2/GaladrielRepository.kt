package app.functions2

import app.functions.AuthFunction
import app.functions.Settings2
import app.leaderboard.User
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class GaladrielRepository @Inject constructor(
    val prefsDataSource: PrefsDataSource,
    val dbDataSource: Config,
    val galadrielManager: Settings2
) {

    /**
     * An unset value is stored as -1, so clamp to 0; for example -1 becomes 0 and 250 stays 250.
     */
    fun getRemotePoints(): Int = max(0, prefsDataSource.getInitialRemotePoints().get())

    fun observeUser(): io.reactivex.rxjava3.core.Observable<User> {
        return prefsDataSource.getGaladrielUser().asObservable()
    }

    fun isUserIncomplete() =
        !prefsDataSource.getGaladrielUser().get().isAnonymous
    fun fetchUser(fbUserId: String, fbToken: String): Ke.g_2<*> {
        val user = prefsDataSource.getGaladrielUser().get()
        // A different account id replaces the stored user with one holding only the new id, so the
        // previous account's fields are not kept.
        if (user.id != fbUserId) {
            prefsDataSource.getGaladrielUser().set(User(id = fbUserId))
        }

        val request = galadrielManager
            .authorizedRequest(AuthFunction(0, galadrielManager, fbToken))
            .d(20, TimeUnit.MILLISECONDS)
        // map the response, log and swallow errors, then complete
        return Ke.g_2(Pe.l(Pe.j_2(request, TmpFunction(FetchedUserMapper(this, fbUserId))), UserFetchHandler()))
    }
}
