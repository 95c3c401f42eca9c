/*
 * Uses ZoneColorMapper's behavior unchanged, as an internal subtype.
 */
package app.theme

import android.content.Context

internal class ZoneColorMapperDefault constructor(context: Context) : ZoneColorMapper(context)
