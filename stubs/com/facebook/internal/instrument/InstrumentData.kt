// Stand-in for the Facebook SDK's crash report record
// (com.facebook.internal.instrument.InstrumentData); the served facebook-core can't start without
// the project's Facebook app id and client token, which this build has not, so a report is built
// but saving it keeps nothing.
package com.facebook.internal.instrument

class InstrumentData private constructor(val type: Type) {
    fun save() {}

    enum class Type { CrashShield }

    object Builder {
        @JvmStatic fun build(e: Throwable?, type: Type): InstrumentData = InstrumentData(type)
    }
}
