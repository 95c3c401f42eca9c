/*
 * Implements several callback interfaces, with the constructor value i setting the minimum list
 * size that test accepts. The secondary constructor ignores all of its arguments and always uses
 * 5. The companion helpers mix a Dp hash with two ints and shorten a StringBuilder.
 */
package app.ads.loader

import androidx.compose.ui.unit.Dp
import c5.b_2
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.extractor.DefaultExtractorsFactory
import rules.ListRule
import W5.p_2
import java.lang.reflect.Constructor

class ExtensionLoaderAdapter(val i: Int) : ListRule, p_2.a_2, Executable, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

  constructor(eventTime: b_2.a_2, name: String, timestamp: Long, duration: Long) : this(5)

  companion object {
    @JvmStatic
    fun combineHash(f: Float, i: Int, i2: Int): Int {
      return (Dp(f).hashCode() + i) * i2
    }

    @JvmStatic
    fun trimEnd(i: Int, sb: StringBuilder)  {
      // i must not be larger than the current length, or setLength gets a negative value and
      // throws.
      sb.setLength(sb.length - i)
    }
  }

  override fun test(list: MutableList<Any>): Boolean = when(i) {
    1 -> list.size >= 1
    else -> list.size >= 2
  }

  override fun execute(value: Any) = (value as AdProcessCallback).processExpired()

  override fun getConstructor(): Constructor<*> = DefaultExtractorsFactory.c()

  override fun invoke(obj: Any) {
    obj as b_2
  }
}
