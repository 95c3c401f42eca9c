/*
 * Overrides a to create an f and call its f with k.a.
 */
package com.obnenor.gandalf.utils

import android.content.Context

import b.e.a.d
import b.e.a.l.m.k
import b.e.a.n.a_2
import b.e.a.p.f

class GandalfGlideModule : a_2() {
    override fun a(context: Context, builder: d) {
        f().f(k.a)
    }
}
