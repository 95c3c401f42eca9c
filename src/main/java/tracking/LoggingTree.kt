package tracking

import timber.log.Timber

/** The Timber tree App plants first: every log line goes to logcat, tagged with its class. */
class LoggingTree : Timber.DebugTree()
