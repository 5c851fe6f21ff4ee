package app.images

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

object BitmapLoader {
    /** ContentResolver.loadThumbnail exists from Android 10 (API 29). */
    fun canLoadThumbnails() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** A drawable resource as a bitmap whose larger side is at most about [maximumDimension] pixels. */
    fun loadBitmap(context: Context, resourceId: Int, maximumDimension: Int) = BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resourceId, this)
        inJustDecodeBounds = false
        inSampleSize = 1
        while (maxOf(outWidth, outHeight) / (inSampleSize * 2) >= maximumDimension) inSampleSize *= 2
        BitmapFactory.decodeResource(context.resources, resourceId, this)
    }
}
