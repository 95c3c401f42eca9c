/*
 * Holds one boolean state subject, whose value starts as false.
 */
package com.obnenor.numberama.company_promo

import subjects.StateSubject

class BooleanStateHolder {

    val state = StateSubject.createDefault<Boolean>(false)
}
