// Stand-in for androidx.room.rxjava3.RxRoom.createObservable (room-rxjava3): no served version fits the
// room-runtime used here. Same shape: runs the query at subscription and again after each write
// to one of the tables, on RxJava 3.
package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.Callable

object RxRoom {
    @JvmStatic
    fun <T : Any> createObservable(
        database: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<T>,
    ): Observable<T> = Observable.create { emitter ->
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isDisposed) emitter.onNext(callable.call())
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(callable.call())
    }
}
