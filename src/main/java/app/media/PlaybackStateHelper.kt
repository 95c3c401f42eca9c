/*
 * Implements four callback interfaces in one class, and only fromBundle depends on kind. With kind
 * 0, fromBundle rebuilds an AdPlaybackState from a Bundle. With any other kind, it rebuilds a
 * q_2.g_2 from its builder. The other overrides are stateless checks and a status hook guarded by
 * o4.a_2. The companion holds static helpers for strings and logging.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxAdListener
import com.facebook.internal.k_2
import com.google.android.exoplayer2.f_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import jd.h_2
import jd.o_2
import kotlin.jvm.internal.t_2

class PlaybackStateHelper(@JvmField val kind: Int) :
    f_2.a_2<f_2>,
    h_2,
    k_2.a_2,
    o_2 {
    override fun fromBundle(bundle: Bundle): f_2 {
        return when (kind) {
            0 -> {
                // A missing list gives an AdPlaybackState with no ad groups, not a failure.
                val parcelableArrayList: ArrayList<Bundle>? = bundle.getParcelableArrayList(AdPlaybackState.j)
                val adGroups: Array<AdPlaybackState.a_2?> = if (parcelableArrayList == null) {
                    arrayOfNulls<AdPlaybackState.a_2>(0)
                } else {
                    val adGroups2 = arrayOfNulls<AdPlaybackState.a_2>(parcelableArrayList.size)
                    // Each stored Bundle is rebuilt by the ad group's own fromBundle, so index i
                    // of the result matches index i of the stored list.
                    for (i in adGroups2.indices) {
                        adGroups2[i] =
                            AdPlaybackState.a_2.r.fromBundle(parcelableArrayList[i]) as AdPlaybackState.a_2?
                    }
                    adGroups2
                }
                // Missing keys fall back to 0 for k and m and to the given constant for l.
                AdPlaybackState(
                    null,
                    adGroups,
                    bundle.getLong(AdPlaybackState.k, 0L),
                    bundle.getLong(AdPlaybackState.l, -9223372036854775807L),
                    bundle.getInt(AdPlaybackState.m, 0)
                )
            }
            else -> {
                // Any missing key leaves its builder field null, because these Bundle getters
                // return null for absent keys.
                val builder = q_2.g_2.a_2()
                builder.a = bundle.getParcelable<Uri>(q_2.g_2.e)
                builder.b = bundle.getString(q_2.g_2.f)
                builder.c = bundle.getBundle(q_2.g_2.g)
                q_2.g_2(builder)
            }
        }
    }

    override fun d(value: Any?): Boolean {
        val d = value as Double
        // Only values from 0.0 to 1.0 inclusive pass: 0.5 passes, 1.01 and NaN fail, and a
        // non-Double value throws on the cast.
        return d >= 0.0 && d <= 1.0
    }

    override fun b(list: List<*>): Boolean {
        // True for any non-empty list.
        return list.size >= 1
    }

    override fun e(newStatus: Boolean) {
        // A false status does nothing.
        if (newStatus) {
            val instance = h4.a_2.a
            // When the guard allows it, flag b is set before a.b() runs, and any Throwable goes to
            // o4.a_2.a.
            if (!o4.a_2.b(h4.a_2::class.java)) {
                try {
                    h4.a_2.b = true
                    h4.a_2.a.b()
                } catch (th: Throwable) {
                    o4.a_2.a(h4.a_2::class.java, th)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildLabel(n: Long, type: String, adType: String): StringBuilder {
            val sb = StringBuilder(type)
            sb.append(n)
            sb.append(adType)
            return sb
        }

        @JvmStatic
        fun throwIfZero(value: Int, s: String) {
            // Only zero throws. The message comes from t_2.l(s), and t_2.m is applied with t_2's
            // class name before the throw.
            if (value == 0) {
                val e = NullPointerException(t_2.l(s))
                t_2.m(e, t_2::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun logListener(
            stringBuilder: StringBuilder, maxAdListener: MaxAdListener?, logger: n_2, label: String?
        ) {
            // The caller's builder is modified in place, and a null listener appends the text
            // null.
            stringBuilder.append(maxAdListener)
            logger.a(label, stringBuilder.toString())
        }

        @JvmStatic
        fun appendParts(
            stringBuilder: StringBuilder, prefix: String?, type: String?, adUnitId: String?, adType: String?
        ) {
            // Parts are appended in order with no separators, and each null part adds the text
            // null.
            stringBuilder.append(prefix).append(type).append(adUnitId).append(adType)
        }

    }
}
