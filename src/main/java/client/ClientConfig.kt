package client

/**
 * What the client starts from: the app key, a client id (generated and stored when null), whether
 * currency rates are fetched and from where, and the bundled default context asset.
 */
data class ClientConfig(
    val appId: String,
    val clientId: String? = null,
    val ratesFlag: Boolean = false,
    val ratesCurrency: String? = null,
    val assetName: String = "gandalf/default-config.json"
)
