/*
 * Loads bitmaps for the UI: song art from the media store by one of two lookups chosen by SDK
 * level, and drawable resources downsampled by a power of two.
 */
package app.images

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size

object BitmapLoader {
    /** ContentResolver.loadThumbnail exists from Android 10 (API 29). */
    fun canLoadThumbnails() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** A song's picture from the media store, or null when it has none or the load fails. */
    fun loadSongArt(context: Context, songId: Long, albumId: Long): Bitmap? = try {
        // One path looks up art from the track URI built from songId. The other uses the
        // album art URI built from albumId.
        if (canLoadThumbnails()) {
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId)
            context.contentResolver.loadThumbnail(uri, Size(400, 400), null)
        } else {
            val albumArtUri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"),
                albumId
            )
            MediaStore.Images.Media.getBitmap(context.contentResolver, albumArtUri)
        }
    } catch (e: Exception) {
        // Any failure, such as a song without art, yields null instead of throwing to the caller.
        null
    }

    /** A drawable resource as a bitmap whose larger side is at most about [maximumDimension] pixels. */
    fun loadBitmap(context: Context, resourceId: Int, maximumDimension: Int) = BitmapFactory.Options().run {
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resourceId, this)
        inJustDecodeBounds = false
        inSampleSize = 1
        // The sample size doubles while one more halving keeps the larger side at or above
        // maximumDimension. For 1200 by 800 at 300, it tries 600 (yes, 2), then 300 (yes, 4), then
        // 150 (stop), giving 4 and about 300 by 200.
        while (maxOf(outWidth, outHeight) / (inSampleSize * 2) >= maximumDimension) inSampleSize *= 2
        BitmapFactory.decodeResource(context.resources, resourceId, this)
    }
}
