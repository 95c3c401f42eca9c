/*
 * Keeps the current score both as a plain field and in LiveData, along with a one-shot stream of
 * change events.
 */
package app.game2

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.obnenor.numberama.base.vm.SingleLiveEvent

class PointsViewModel {
    var currentPoints = 0
    val pointsValue = MutableLiveData<Int>()
    val points: MutableLiveData<Int> get() = pointsValue
    val pointsChanges = SingleLiveEvent<PointsChangeEvent>()
    /**
     * postValue may be called from any thread and delivers later on the main thread, so
     * currentPoints changes before observers see the new value. A null event posts nothing.
     */
    fun updatePoints(newPoints: Int, event: PointsChangeEvent?) {
        points.postValue(newPoints)
        if (event != null) {
            pointsChanges.postValue(event)
        }
        currentPoints = newPoints
    }
    @MainThread
    fun setPoints(newPoints: Int) {
        points.value = newPoints
        currentPoints = newPoints
    }
}
