/*
 * Parcelable string key with string extras; equality and hash use both fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Identifies an item by its [key] and [extras].
 */
class Key(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) = if (this === other) true else {
        (other is Key && this.key == other.key && this.extras == other.extras)
    }

    override fun hashCode() = key.hashCode() * 31 + extras.hashCode()
    override fun toString(): String = "Key(key=$key, extras=$extras)"

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(key)

        // The parcel layout is the key, then the extras count, then each key and value pair.
        // ParcelCreator kind 0 reads exactly this order back, so the two must change together.
        parcel.writeInt(extras.size)
        extras.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Key> = ParcelCreator(kind = 0) as Parcelable.Creator<Key>
    }
}
