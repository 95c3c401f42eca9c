package app.billing.flow

// Minimal application configuration holder used by the billing layer
class AppConfig {
    /**
     * Both fields are mutable and start as an empty name and disabled.
     */
    var name: String = ""
    var enabled: Boolean = false
}
