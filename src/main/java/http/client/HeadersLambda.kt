/*
 * By kind: kind 0 hands first, then second.c(), to the argument's f in that order; any other kind
 * requires a String argument and calls first.a(second).
 */
package http.client

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Q_2
import kotlin.jvm.internal.Lambda
import le.k_2
import le.l
import me.b_2

internal class HeadersLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as l
                it.f(first as k_2)
                it.f((second as b_2).c())
            }
            else -> {
                p1 as String
                (first as Q_2).a(second as String)
            }
        }
    }
}
