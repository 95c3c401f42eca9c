/*
 * Data binding adapters that fill leaderboard rows with a country flag, a colored global place and
 * space-grouped points. The unannotated functions at the end forward to them under other names.
 */
package app.ui.bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.flags.FlagResolver
import com.obnenor.numberama.R

object LeaderboardTextBindingAdapter {
    @JvmStatic
    @BindingAdapter("bind:leaderboardCountry")
    fun setLeaderboardCountry(imageView: ImageView, country: String?) {
        // With no flag resource for the country, the image is cleared instead of keeping the
        // previous flag.
        FlagResolver.getFlagResId(country)?.also(imageView::setImageResource) ?: imageView.setImageDrawable(null)
    }

    @JvmStatic
    @BindingAdapter("bind:globalPlace")
    fun setGlobalPlace(textView: TextView, place: Int?) {
        textView.text = place.toString()
        // Places 1, 2 and 3 each get their own color, and all others, including null, use
        // classicGray.
        val color = when (place) {
            1 -> R.color.magicalMaroon
            2 -> R.color.mattArtist
            3 -> R.color.disciplinedDarkLavender
            else -> R.color.classicGray
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    @JvmStatic
    @BindingAdapter("bind:leaderboardPoints")
    fun setLeaderboardPoints(textView: TextView, points: Int?) {
        // Group digits in threes from the right, separated by spaces
        val text = StringBuilder(points?.toString() ?: "")
        // Inserting from the right keeps the lower indices valid. For example, "1234567" has
        // length 7, so i runs 4 and then 1, giving "1234 567" and then "1 234 567". The loop does
        // not run for null points or for fewer than four digits.
        for (i in text.length - 3 downTo 1 step 3) {
            text.insert(i, " ")
        }
        textView.text = text.toString()
    }

    // The names the leaderboard item bindings call.
    @JvmStatic
    fun setCountryImage(imageView: ImageView, country: String?) = setLeaderboardCountry(imageView, country)

    @JvmStatic
    fun setOrder(textView: TextView, order: Int) = setGlobalPlace(textView, order)

    @JvmStatic
    fun setPointsCount(textView: TextView, points: Int) = setLeaderboardPoints(textView, points)
}
