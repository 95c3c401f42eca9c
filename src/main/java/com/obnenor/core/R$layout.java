/*
 * Declares the final class R$layout, which has no members at all.
 */
package com.obnenor.core;

public final class R$layout {}
