/*
 * Substitutes the framework name for every ##us_framework## marker in a message, using CCPA when
 * the name is null.
 */
package consent

object PlaceholderFormatter {
    fun replaceFrameworkName(message: String, frameworkName: String?): String {
        return message.replace(
            oldValue = "##us_framework##",
            newValue = frameworkName ?: "CCPA",
            ignoreCase = false
        )
    }
}
