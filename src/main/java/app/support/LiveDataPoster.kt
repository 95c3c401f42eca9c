/*
 * Posts each value it is called with to the wrapped MutableLiveData via postValue.
 */
package app.support

import androidx.lifecycle.MutableLiveData

class LiveDataPoster(private val liveData: MutableLiveData<Any>) : (Any) -> Unit {
    override operator fun invoke(value: Any) {
        liveData.postValue(value)
    }
}
