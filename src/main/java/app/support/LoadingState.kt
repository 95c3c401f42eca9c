/*
 * Publishes true on every addTag and false only when removeTag leaves the tag set empty. A tag
 * added twice is stored once, so one removal clears it.
 */
package app.support

import androidx.annotation.MainThread
import subjects.StateSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoadingState @Inject constructor() {
    val tags = TagSet()

    val loading: StateSubject<Boolean> = StateSubject.createDefault(false)

    @MainThread
    fun addTag(tag: String) {
        tags.tags.add(tag)
        loading.onNext(true)
    }

    @MainThread
    fun removeTag(tag: String) {
        tags.tags.remove(tag)
        if (tags.tags.isEmpty()) {
            loading.onNext(false)
        }
    }
}
