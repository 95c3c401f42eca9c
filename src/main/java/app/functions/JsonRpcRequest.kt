/*
 * JSON-RPC 2.0 envelope serialized by Gson; jsonrpc is fixed at "2.0", so callers set only id,
 * method and params.
 */
package app.functions

class JsonRpcRequest(
    @com.google.gson.annotations.SerializedName("id") private val id: String,
    @com.google.gson.annotations.SerializedName("method") private val method: String,
    @com.google.gson.annotations.SerializedName("params") private val params: Any?,
) {
    @com.google.gson.annotations.SerializedName("jsonrpc")
    private val jsonrpc = "2.0"
}
