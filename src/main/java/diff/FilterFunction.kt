package diff

import app.board.CellState
import java.io.Serializable
import kotlin.jvm.internal.Lambda

// kind 0: tells whether the element's index is in the captured index list;
// otherwise: passes the Throwable on to the captured callback
class FilterFunction(captured: Serializable, val kind: Int) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * The lambda is kept untyped; invoke casts it according to kind.
     */
    val captured: Any = captured

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            // Throws ClassCastException if arg is not a CellState.
            val el = arg as CellState
            (captured as List<Int>).any { it == el.index }
        }
        else -> {
            (captured as (Throwable) -> Unit).invoke(arg as Throwable)
            // Returns Unit so that both branches produce an Any.
            Unit
        }
    }
}
