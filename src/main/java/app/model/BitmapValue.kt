/*
 * Value type whose equality and hash combine the bitmap with its extras map, so instances match
 * only when both fields are equal.
 */
package app.model

import android.graphics.Bitmap

/**
 * Holds a [bitmap] and its [extras].
 */
class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {
    override fun equals(other: Any?) = if (this === other) true else {
        (other is BitmapValue && this.bitmap == other.bitmap && this.extras == other.extras)
    }

    override fun hashCode() = bitmap.hashCode() * 31 + extras.hashCode()
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
