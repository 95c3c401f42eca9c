/*
 * Declares the final class R$string, which has no members at all.
 */
package com.obnenor.core;

public final class R$string {}
