package app.campaign2

import app.auth.ContextExtractor
import app.session.SessionTracker
import com.talvotix.sdk.core.GeneralStorage

/** The context request's mapper: the campaigns context out of the server's response (kind 0). */
internal fun PredicateMapper(extractor: ContextExtractor.Companion) =
    app.auth.PredicateMapper(extractor.CONTEXT_EXTRACTOR, 0)

/** The app sessions counted so far, as ContextManager reads them on its first session. */
internal class SessionCount(private val storage: GeneralStorage) {
    fun count(): Int = storage.getSessionCounter()
}

internal val SessionTracker.counter: SessionCount get() = SessionCount(storage)
