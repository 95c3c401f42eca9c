/*
 * Two callbacks chosen by caseIndex. Case 0 turns a JSON object into Tetris state through the
 * target factory, and any other index closes the target resource, ignoring the Throwable, which
 * may be null.
 */
package app.game.data

import app.io.ClosableResource
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class SafeCloseHandler(val target: Any, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val input = input as JSONObject
                val target = target as TetrisSerializerFactory
                target.deserializeState(input)
            }
            else -> {
                input as Throwable?
                val target = target as ClosableResource
                target.close()
                Unit
            }
        }
    }
}
