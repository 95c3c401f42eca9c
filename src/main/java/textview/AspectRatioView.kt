package textview

/**
 * Implemented by views whose aspect ratio can be set.
 */
internal interface AspectRatioView {

    fun setAspectRatio(aspectRatio: Float)
}
