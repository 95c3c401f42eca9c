package app.ui.bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The leaderboard row rules: points grouped by threes, a colour for the first three places, a
// flag by country code (the numeric flag ids in FlagResolver resolve to drawables).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LeaderboardTextBindingAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pointsPlaceAndFlag() {
        val text = TextView(context)
        LeaderboardTextBindingAdapter.setPointsCount(text, 1234567)
        assertEquals("1 234 567", text.text.toString())

        LeaderboardTextBindingAdapter.setOrder(text, 1)
        assertEquals("1", text.text.toString())
        assertEquals(ContextCompat.getColor(context, com.obnenor.numberama.R.color.magicalMaroon), text.currentTextColor)

        val image = ImageView(context)
        LeaderboardTextBindingAdapter.setCountryImage(image, "AL")
        assertNotNull(image.drawable)
        LeaderboardTextBindingAdapter.setCountryImage(image, null)
        assertNull(image.drawable)
    }
}
