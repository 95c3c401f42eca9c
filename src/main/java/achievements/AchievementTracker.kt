package achievements

import io.reactivex.rxjava3.core.Observer

/** Marks achievement events; [subject] hears false before an event is marked. */
interface AchievementTracker {
    val subject: Observer<Boolean>

    fun markUnlocked(event: AchievementEvent)
}
