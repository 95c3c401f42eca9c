package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.filters.Observable2
import app.router.FragmentCreator
import app.rx.Stream
import app.schedulers.UiSchedulers
import com.obnenor.numberama.dev.DebugLottieFragment
import com.my.target.fb_2
import io.bidmachine.AdRequest
import io.bidmachine.utils.lazy.LazyValue

// kind selects which of the shared behaviours below is used
class ScreenDispatcher(@JvmField val kind: Int) : FragmentCreator, Observable2, LazyValue {
    override fun createFragment(it: FragmentFactory): Fragment {
        return DebugLottieFragment()
    }

    /**
     * Any kind other than 1 accepts only strictly positive values, so 0 is rejected.
     */
    override fun isValid(o: Any?): Boolean {
        return when (kind) {
            // kind 1 accepts 0 through 360 inclusive. A value that is not a Long throws
            // ClassCastException instead of returning false.
            1 -> (o as Long) in 0L..360L
            else -> (o as Long) > 0L
        }
    }

    override fun get(): Any {
        return AdRequest.c()
    }

    companion object {
        // expression only names the result in null-check messages
        @JvmStatic
        fun observeOnMain(stream: Stream, expression: String): Stream {
            return stream.observeOn(UiSchedulers.main())
        }

        @JvmStatic
        fun appendDifference(builder: StringBuilder, minuend: Int, subtrahend: Int): String {
            // Appends the difference as a number. For example, 10 minus 3 appends "7". Int
            // subtraction wraps silently on overflow.
            builder.append(minuend - subtrahend)
            return builder.toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String): String {
            // The caller's builder is changed in place, so it keeps the appended text after the
            // returned copy is taken.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun builderOf(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun logErrorMessage(e: Throwable, builder: StringBuilder) {
            builder.append(e.message)
            // The message goes after whatever text the builder already holds. A null message
            // appends "null".
            fb_2.a(builder.toString())
        }
    }
}
