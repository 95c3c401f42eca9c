package update

/**
 * In-app update wrapper: MainActivity forwards activity results to it, and callers start an update
 * flow of a given update type.
 */
interface InAppUpdateManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?)

    fun startUpdateFlow(updateType: Int)
}
