/*
 * A sealed base, so a when over destinations can be exhaustive.
 */
package com.obnenor.gandalf.model

internal sealed class PromoDestination
