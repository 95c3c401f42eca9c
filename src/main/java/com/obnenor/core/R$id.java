/*
 * Declares the final class R$id, which has no members at all.
 */
package com.obnenor.core;

public final class R$id {}
