package app.di3

import com.obnenor.numberama.tutorial.vm.TutorialViewModel
import io.reactivex.functions.Consumer

// Forwards each received value to the wrapped function
internal class FunctionConsumer(private val function: Function1<Any?, Any?>, private val i: Int): Consumer<Any> {

    override fun accept(it: Any?) {
        val f = function

        // Id 0 goes through TutorialViewModel.invokeFunction. Any other id calls the function
        // directly.
        when (i) {
            0 -> TutorialViewModel.invokeFunction(f, it)
            else -> f.invoke(it)
        }
    }
}
