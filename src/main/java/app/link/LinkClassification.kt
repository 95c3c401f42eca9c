/*
 * Renders a link classification as "Applink" or "Unclassified", with any detail appended in
 * parentheses.
 */
package app.link

class LinkClassification(
    val detail: String?,
    val isApplink: Boolean,
) {
    override fun toString(): String {
        var name = if (isApplink) "Applink" else "Unclassified"
        detail?.let {
            name += "($it)"
        }
        return name
    }
}
