package songs

/**
 * A song of the add-songs list, ticked or not (duration in milliseconds, as Song's).
 */
data class CheckedSong(val id: Long, val albumId: Long, val duration: Int, val title: String, val checked: Boolean)
