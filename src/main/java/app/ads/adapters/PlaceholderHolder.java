/*
 * Empty final class with no fields or methods, so it has no behaviour.
 */
package app.ads.adapters;

public final class PlaceholderHolder {}
