package app.images

import android.os.Build

object BitmapLoader {
    /** ContentResolver.loadThumbnail exists from Android 10 (API 29). */
    fun canLoadThumbnails() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
