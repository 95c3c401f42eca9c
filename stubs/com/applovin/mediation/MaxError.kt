// Stand-in for AppLovin MAX (not available here): an SDK error; the stand-ins report no fill (204).
package com.applovin.mediation

interface MaxError {
    val code: Int
    val message: String
}
