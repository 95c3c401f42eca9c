/*
 * Declares the final class R$color, which has no members at all.
 */
package com.obnenor.core;

public final class R$color {}
