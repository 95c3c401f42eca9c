/*
 * Holds an alert's texts; only the title and action button may be null.
 */
package app.popup

internal data class AlertInfo(
    public val title: String?,
    public val message: String,
    public val closeBtn: String,
    public val actionBtn: String?
)
