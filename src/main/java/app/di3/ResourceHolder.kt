/*
 * Holds a ResourceProvider and can be built by constructor injection.
 */
package app.di3

import javax.inject.Inject
import app.resources.ResourceProvider

internal class ResourceHolder @Inject constructor(
	val resProvider: ResourceProvider
)
