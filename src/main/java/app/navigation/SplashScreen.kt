package app.navigation

import android.app.ActivityManager
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import app.filters.Observable2
import app.mapper.Mapper
import app.router.FragmentCreator
import app.status.StatusSource
import com.obnenor.numberama.splash.SplashFragment
import com.explorestack.protobuf.StringValue
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import org.json.JSONObject

// kind selects the range accepted by isValid
class SplashScreen(@JvmField val kind: Int) : FragmentCreator, Observable2, Id3Decoder.FramePredicate,
    Interpolator, Mapper, MediaCodecUtil.f_2 {
    override fun apply(o: Any?): Any = Mp4Extractor.a(o as Track)

    override fun createFragment(it: FragmentFactory): Fragment {
        return SplashFragment()
    }

    override fun isValid(o: Any?): Boolean {
        return when (kind) {
            // kind 2 accepts zero and above. Every other kind accepts only 1 through 100. A value
            // that is not a Long throws ClassCastException.
            2 -> (o as Long) >= 0L
            else -> (o as Long) > 0L && o.toLong() <= 100L
        }
    }

    override fun evaluate(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return Id3Decoder.a(i, i2, i3, i4, i5)
    }

    override fun getInterpolation(f: Float): Float {
        return Transition.f(f)
    }

    override fun getScore(o: Any?): Int {
        return MediaCodecUtil.c(o as MediaCodecInfo)
    }

    companion object {
        @JvmStatic
        fun isActiveState(state: Int) = when (state) {
            // States 1 and 2 are active and 3 and 4 are not. Any other value throws
            // NullPointerException instead of returning false.
            1, 2 -> true
            3, 4 -> false
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun isReadyState(state: Int) = when (state) {
            // Readiness alternates: 1 and 3 are ready, 2 and 4 are not. Unknown states throw, as
            // in isActiveState.
            1 -> true
            2 -> false
            3 -> true
            4 -> false
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun getMemoryState(): ActivityManager.RunningAppProcessInfo {
            val info: ActivityManager.RunningAppProcessInfo =
                ActivityManager.RunningAppProcessInfo()

            // getMyMemoryState fills the object it is given in place, so a fresh instance is
            // created, filled, then returned.
            ActivityManager.getMyMemoryState(info)

            return info
        }

        @JvmStatic
        fun mergeValues(first: StringValue, last: StringValue): StringValue {
            val builder: StringValue.Builder =
                StringValue.newBuilder(first)

            // last is merged onto a copy of first, so a field set in last wins. buildPartial skips
            // the initialization check that build performs.
            return builder.mergeFrom(last).buildPartial() as StringValue
        }

        @JvmStatic
        fun formatFiveParts(
            key: Int,
            value: Int,
            suffix: String,
            separator: String,
            prefix: String
        ): String {
            // The order is suffix, key, separator, value, prefix, whatever the names suggest. For
            // example, "a", 1, ":", 2, "z" gives "a1:2z".
            val sb: StringBuilder = StringBuilder(suffix).append(key).append(separator)
            sb.append(value)

            return sb.append(prefix).toString()
        }

        @JvmStatic
        fun appendListWithSeparator(builder: StringBuilder, list: List<*>, separator: Char): String {
            // The list is appended through its toString. For example, [1, 2] with ',' gives "[1,
            // 2],". The builder keeps the text.
            builder.append(list)
            builder.append(separator)

            return builder.toString()
        }

        @JvmStatic
        fun addSpaceView(width: Int, height: Int, f: Float, container: sg.bigo.ads.ad.interstitial.e.b.a_2, space: Space) {
            // Weight f decides what share of the leftover space the Space takes in the container.
            container.addView(space, LinearLayout.LayoutParams(width, height, f))
        }

        @JvmStatic
        fun checkReady(status: StatusSource, statusName: String, json: JSONObject, jsonName: String): Boolean {
            return status.isReady()
        }
    }
}
