package subjects

import io.reactivex.rxjava3.subjects.PublishSubject

/** A stream of events: each one reaches the observers subscribed at the time it is sent. */
class ContextSubject<T : Any> : ForwardingSubject<T>(PublishSubject.create())
