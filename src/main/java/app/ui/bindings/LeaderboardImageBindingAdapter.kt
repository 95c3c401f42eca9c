/*
 * Data binding adapters that load profile pictures with Glide, pick league and medal icons, and
 * set a leaderboard row's background. The picture loaders clear any earlier Glide request on the
 * view before starting a new one, so a reused view does not keep showing the previous picture. The
 * unannotated functions at the end only forward to the annotated adapters under other names.
 */
package app.ui.bindings

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.league.LeagueTier
import app.util.ui.ViewAnimations
import com.obnenor.numberama.R
import com.obnenor.numberama.league.GameLeague
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.facebook.AccessToken
import com.facebook.internal.ImageRequest

object LeaderboardImageBindingAdapter {
    @JvmStatic
    @BindingAdapter("bind:fbSmallLogoById")
    fun setFbSmallLogoById(imageView: ImageView, faceBookId: String?) {
        Glide.with(imageView).clear(imageView)
        // With a null or empty id the view stays cleared, without even the placeholder. The
        // picture is requested as a 30 dp square converted to pixels, with the current access
        // token when one exists.
        if (!faceBookId.isNullOrEmpty()) {
            val size = ViewAnimations.dpToPxInt(30)
            // Disk caching is off and the HTTP timeout is 20000 ms, so each bind fetches the
            // picture again unless Glide still holds it in memory.
            Glide.with(imageView).load(
                ImageRequest.getProfilePictureUri(
                    faceBookId,
                    size,
                    size,
                    AccessToken.getCurrentAccessToken()?.token
                )
            ).diskCacheStrategy(DiskCacheStrategy.NONE).set(
                HttpGlideUrlLoader.TIMEOUT,
                20000
            ).placeholder(R.drawable.fb_user).into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("bind:fbSmallLogoUrl")
    fun setFbSmallLogoUrl(imageView: ImageView, url: String?) {
        Glide.with(imageView).clear(imageView)
        // Unlike setFbSmallLogoById, this starts a load even for a null or empty url, and it
        // leaves the disk cache at Glide's default.
        Glide.with(imageView).load(url).set(HttpGlideUrlLoader.TIMEOUT, 20000).placeholder(R.drawable.fb_user).into(imageView)
    }

    @JvmStatic
    @BindingAdapter("bind:leagueIcon")
    fun setLeagueIcon(imageView: ImageView, league: GameLeague) {
        // Any tier value not listed here falls to the else branch and shows the WOOD icon.
        val icon = when (league.number) {
            LeagueTier.WOOD -> R.drawable.icon_league_1_48
            LeagueTier.STONE -> R.drawable.icon_league_2_48
            LeagueTier.BRONZE -> R.drawable.icon_league_3_48
            LeagueTier.SILVER -> R.drawable.icon_league_4_48
            LeagueTier.GOLD -> R.drawable.icon_league_5_48
            LeagueTier.ONYX -> R.drawable.icon_league_6_48
            LeagueTier.SAPPHIRE -> R.drawable.icon_league_7_48
            LeagueTier.EMERALD -> R.drawable.icon_league_8_48
            LeagueTier.RUBY -> R.drawable.icon_league_9_48
            LeagueTier.DIAMOND -> R.drawable.icon_league_10_48
            // The tiers are enum entries behind these names; every entry is named above.
            else -> R.drawable.icon_league_1_48
        }
        imageView.setImageResource(icon)
    }

    @JvmStatic
    @BindingAdapter("bind:leaderboardItemBg")
    fun setLeaderboardItemBg(view: View, isUser: Boolean) {
        view.setBackgroundResource(if (isUser) R.drawable.leaderboard_item_user_bg else R.drawable.leaderboard_item_opponent_bg)
    }

    @JvmStatic
    @BindingAdapter("bind:cupIcon")
    fun setCupIcon(imageView: ImageView, place: Int?) {
        // Only places 1 to 3 get a medal. Any other place, including null, hides the view with
        // GONE so that it takes no space in the layout.
        val icon = when (place) {
            1 -> R.drawable.medal_gold_icon
            2 -> R.drawable.medal_silver_icon
            3 -> R.drawable.medal_bronze_icon
            else -> null
        }
        icon?.also {
            imageView.setImageResource(it)
            imageView.visibility = View.VISIBLE
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

    // The names the leaderboard item bindings call.
    @JvmStatic
    fun loadAvatarFromUrl(imageView: ImageView, url: String?) = setFbSmallLogoUrl(imageView, url)

    @JvmStatic
    fun loadAvatar(imageView: ImageView, url: String?) = setFbSmallLogoUrl(imageView, url)

    @JvmStatic
    fun setImage(imageView: ImageView, url: String?) = setFbSmallLogoUrl(imageView, url)

    /**
     * The non-null place goes into the nullable parameter, so the same medal rules apply.
     */
    @JvmStatic
    fun setCupVisibility(imageView: ImageView, place: Int) = setCupIcon(imageView, place)

    @JvmStatic
    fun setCup(imageView: ImageView, place: Int) = setCupIcon(imageView, place)

    @JvmStatic
    fun setContainerVisibility(view: View, isUser: Boolean) = setLeaderboardItemBg(view, isUser)

    @JvmStatic
    fun setHighlighted(view: View, isUser: Boolean) = setLeaderboardItemBg(view, isUser)
}
