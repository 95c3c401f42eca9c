/*
 * Converts the signed-in User into a GlobalUser for the world leaderboard. The score is remote
 * points plus the local total, and the country and avatar depend on whether the user is anonymous
 * or has a Facebook session.
 */
package com.obnenor.numberama.stats

import android.content.Context
import android.telephony.TelephonyManager
import kotlin.jvm.internal.Lambda
import app.leaderboard.Avatar
import app.leaderboard.GlobalUser
import app.leaderboard.User
import com.facebook.internal.ImageRequest
import leaderboard.FacebookSession

class UserRowMapper(
  private val statsRepository: StatsRepository,
) : Lambda<GlobalUser>(1), Function1<User, GlobalUser> {
  override fun invoke(source: User): GlobalUser {
    // Anonymous users get no avatar. Other users get one profile picture URI of imageSize by
    // imageSize, used for both small and large.
    val avatar = if (source.isAnonymous) null else ImageRequest.getProfilePictureUri(
      source.id,
      statsRepository.imageSize,
      statsRepository.imageSize,
      ""
    ).toString().let { Avatar(small = it, large = it) }

    val score = statsRepository.galadrielRepository.getRemotePoints() +
      statsRepository.pointsManager.getPoints().total()
    val accessToken = statsRepository.fbLoginManager.getToken()
    val fbSession = accessToken?.let { FacebookSession(it) }
    // A null token makes the session null, so the user's stored country is used only when the
    // session reports being logged in.
    val country =  if (fbSession?.isLoggedIn == true) {
      source.country
    } else {
      // SIM country, falling back to the device locale
      val context = statsRepository.userCountryManager.application
      val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
      val simCountry = telephonyManager?.simCountryIso
      // A missing telephony service also yields null here and falls back to the locale.
      if (simCountry.isNullOrEmpty()) {
        context.resources.configuration.locales.get(0).country
      } else {
        simCountry
      }
    }

    // rank is always 1 here; RankingMapper derives positions from the sort order instead.
    return GlobalUser(
      id = source.id,
      name = source.name,
      score = score,
      rank = 1,
      country = country,
      avatar = avatar
    )
  }
}
