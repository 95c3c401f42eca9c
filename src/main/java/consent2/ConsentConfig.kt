/*
 * Mutable options that the consent manager's configure block fills in before the SDK is set up.
 */
package consent2

class ConsentConfig {
    var controllerId: String? = null

    var debug: Boolean = false
}
