package widget

/** A view whose corner radius an animator can change; ViewFadeListener redraws it each frame. */
interface RadiusView {
    var radius: Float
    fun postInvalidateOnAnimation()
}
