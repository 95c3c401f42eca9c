package app.auth

enum class Environment {
    STAGE, PROD;

    /**
     * Base URL read by ApiProvider when it first builds Retrofit; the system property
     * [URL_PROPERTY], when set, points every environment at that server instead.
     */
    val url: String
        get() = System.getProperty(URL_PROPERTY) ?: when (this) {
            STAGE -> "https://staging.lumio.example"
            PROD -> "https://api.lumio.example"
        }

    companion object {
        /** Set by the tests to the local game server's address (stubs-test/galadriel/GameServer). */
        const val URL_PROPERTY = "galadriel.url"
    }
}
