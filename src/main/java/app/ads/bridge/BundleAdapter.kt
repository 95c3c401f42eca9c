/*
 * Bridges several library interfaces, with the constructor value i choosing how isNonNegative
 * reads its value. The companion helpers stand alone: one sets an InspectorInfo's name and returns
 * its properties, one reads a strong binder from a Parcel, recycles the parcel and wraps the
 * binder, and the others append to a StringBuilder or a pair list.
 */
package app.ads.bridge

import android.os.Bundle
import android.os.Parcel
import android.util.Pair
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.media3.common.TrackSelectionOverride
import app.leaderboard.CategoryGroup
import com.google.android.exoplayer2.upstream.b_2
import com.google.android.gms.dynamic.IObjectWrapper
import com.yandex.mobile.ads.impl.h5_2
import com.yandex.mobile.ads.impl.tl
import kotlin.jvm.internal.t_2
import links.DeepLinkSource
import rules.CampaignRules

class BundleAdapter(val i: Int) : CampaignRules, DeepLinkSource, CategoryGroup, tl.a_2 {

  companion object {
    @JvmStatic
    fun createInspectorProperties(
      inspectorInfo: InspectorInfo,
      paramName: String,
      str: String,
    ): ValueElementSequence {
      t_2.h(inspectorInfo, paramName)
      fun getInspectorInfo(): InspectorInfo {
        inspectorInfo.name = str
        return inspectorInfo
      }
      return getInspectorInfo().properties
    }

    @JvmStatic
    fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
      val readStrongBinder = parcel.readStrongBinder()
      // The binder is read before the parcel is recycled, because a recycled parcel must not be
      // read again.
      parcel.recycle()
      return IObjectWrapper.Stub.asInterface(readStrongBinder)
    }

    @JvmStatic
    fun buildString(i: Int, message: String, value: String, f: String, f2: String): StringBuilder {
      val sb = StringBuilder(message)
      sb.append(i)
      sb.append(value)
      sb.append(f)
      sb.append(f2)
      return sb
    }

    @JvmStatic
    fun addPair(a: String, b: String, c: ArrayList<Pair<String, String>>) {
      c.add(Pair(a, b))
    }
  }


  fun describe(format: b_2): String {
    val str = format.h
    return str ?: format.a.toString()
  }

  override fun apply(o: Any?): Any? = TrackSelectionOverride.fromBundle(o as Bundle)

  override fun isNonNegative(value: Any?): Boolean = when(i) {
    // When i is 1 the value must be a Long, and for any other i it must be a Double; for example,
    // i = 2 with 3L throws ClassCastException instead of returning.
    1 -> value as Long >= 0L
    else -> value as Double >= 0.0
  }

  override fun fromBundle_2(bundle: Bundle): tl = h5_2.a_2.b(bundle)
}
