package app.functions

class JsonRpcRequest(
    @t7.c("id") private val id: String,
    @t7.c("method") private val method: String,
    @t7.c("params") private val params: Any?,
) {
    /**
     * Always "2.0". It is not a constructor parameter, so callers cannot change it.
     */
    @t7.c("jsonrpc")
    private val jsonrpc = "2.0"
}
