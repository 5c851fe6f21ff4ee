/*
 * Rebuilds parcelled objects chosen by kind: 0 yields a Key, and any other kind yields a SongItem.
 * newArray follows the same split.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.media.SongItem

class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> {
            val key = parcel.readString()!!
            val size = parcel.readInt()
            // A LinkedHashMap keeps extras in parcel order; a count of zero gives an empty map and
            // skips the loop.
            val extras = LinkedHashMap<String, String>(size)
            repeat(size) {
                val extraKey = parcel.readString()!!
                val extraValue = parcel.readString()!!
                extras[extraKey] = extraValue
            }
            Key(
                key = key,
                extras = extras,
            )
        }
        else -> SongItem(parcel).apply {
            // These reads follow whatever SongItem(parcel) consumed and must match the writer's
            // order. Favorite is true only when the stored int is 1.
            title = parcel.readString()
            rating = parcel.readFloat()
            favorite = parcel.readInt() == 1
            path = parcel.readString()
            trackNumber = parcel.readInt()
            year = parcel.readInt()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<Key>(size) as Array<Any?>
        else -> arrayOfNulls<SongItem>(size) as Array<Any?>
    }
}
