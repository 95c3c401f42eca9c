/*
 * A marker subtype of IllegalStateException with no message or cause.
 */
package com.obnenor.numberama.utils

class IllegalTutorialStateException : IllegalStateException()
