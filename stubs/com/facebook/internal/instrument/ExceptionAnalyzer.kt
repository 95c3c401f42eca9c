// Stand-in for the Facebook SDK's crash analyzer (com.facebook.internal.instrument.ExceptionAnalyzer);
// the SDK is not available here, so nothing is analyzed or sent.
package com.facebook.internal.instrument

object ExceptionAnalyzer {
    @JvmStatic fun execute(e: Throwable?) {}
}
