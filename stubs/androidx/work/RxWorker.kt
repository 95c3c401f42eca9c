// Stand-in for androidx.work.RxWorker (work-rxjava2): no served version fits the work-runtime
// used here. Replaces it with the same shape: startWork runs createWork's Single once.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single

abstract class RxWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        createWork().subscribe({ future.set(it) }, { future.setException(it) })
        return future
    }
}
