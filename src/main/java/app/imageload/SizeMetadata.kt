/*
 * Snapshot metadata that carries a single integer size.
 */
package app.imageload

internal class SizeMetadata(val size: Int) : Snapshot.Metadata()
