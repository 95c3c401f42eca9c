// Stand-in for the Facebook SDK's crash analyzer
// (com.facebook.internal.instrument.ExceptionAnalyzer); the served facebook-core can't start
// without the project's Facebook app id and client token, which this build has not, so nothing is
// analyzed or sent.
package com.facebook.internal.instrument

object ExceptionAnalyzer {
    @JvmStatic fun execute(e: Throwable?) {}
}
