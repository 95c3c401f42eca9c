package com.obnenor.numberama.company_promo

import bf.StateSubject

class BooleanStateHolder {

    /**
     * Starts at false, so new subscribers see false until a value is pushed.
     */
    val state = StateSubject.createDefault<Boolean>(false)
}
