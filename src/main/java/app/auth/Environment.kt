package app.auth

enum class Environment {
    STAGE, PROD;

    /**
     * Base URL read by ApiProvider when it first builds Retrofit.
     */
    val url: String
        get() = when (this) {
            STAGE -> "https://staging.lumio.example"
            PROD -> "https://api.lumio.example"
        }

    companion object
}
