package avatar

import android.widget.ImageView
import app.leaderboard.Avatar
import com.bumptech.glide.Glide

/**
 * Shows the user's large avatar image, cropped to a circle; with no avatar the view keeps the
 * image its layout gives it.
 */
object AvatarLoader {
    fun load(imageView: ImageView, avatar: Avatar?) {
        val url = avatar?.large ?: avatar?.small ?: return
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }
}
