/*
 * Callback interface that receives a non-null result of any type through onResult.
 */
package navigation

interface ResultListener {
    fun onResult(result: Any)
}
