package sensors

import io.reactivex.rxjava3.functions.Consumer
import com.obnenor.numberama.game.ui.GameFragment

// Kind 0 invokes the wrapped function directly; any other kind hands it to GameFragment.
class ConsumerAdapter(@JvmField val target: Any, @JvmField val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        // Any nonzero kind needs target to be a GameFragmentCallback, or the cast throws.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as (Any?) -> Any?
                fn(value)
            }
            else -> GameFragment.handleEvent(target as GameFragmentCallback, value)
        }
    }
}
