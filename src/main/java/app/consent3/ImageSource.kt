/*
 * Sealed set of image sources with hand-written equality. UrlImage compares and hashes by its url;
 * the other three hold no data, so any two instances of the same subclass are equal, each hashes
 * to 0, and toString prints a fixed placeholder such as drawableResId=0 or bitmap=null.
 */
package app.consent3

sealed class ImageSource {
    class UrlImage(val url: String) : ImageSource() {
        companion object

        override fun equals(other: Any?) = this === other || (other is UrlImage && url == other.url)

        override fun hashCode() = url.hashCode()

        override fun toString() = "ImageUrl(imageUrl=$url)"
    }

    class DrawableIdImage : ImageSource() {
        override fun equals(other: Any?) = this === other || other is DrawableIdImage

        override fun hashCode() = 0.hashCode()

        override fun toString() = "ImageDrawableId(drawableResId=${0})"
    }

    class BitmapImage : ImageSource() {
        override fun equals(other: Any?) = this === other || other is BitmapImage

        override fun hashCode(): Int = 0

        override fun toString() = "ImageBitmap(bitmap=${null})"
    }

    class DrawableImage : ImageSource() {
        override fun equals(other: Any?) = this === other || other is DrawableImage

        override fun hashCode(): Int = 0

        override fun toString() = "ImageDrawable(drawable=${null})"
    }
}
