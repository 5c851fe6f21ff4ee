// Stand-in for the device's media store (README): a content provider under MediaStore's authority
// "media" that lists the audio files of one folder, with the tags given in the folder's index.tsv:
// one line per file, "file<TAB>title<TAB>artist<TAB>album<TAB>year<TAB>genre<TAB>duration in ms",
// optionally "<TAB>picture", an image file beside the songs ('#' starts a comment). A file missing
// from the index gets its file name as title. Songs, albums and artists are numbered from 1 in the
// order of the sorted file names. A song's picture answers the thumbnail request of its uri and the
// album-art uri of its album.
package standin.media

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.BaseColumns
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException

class MediaStoreProvider : ContentProvider() {
    /** The folder the store lists; null or unreadable gives no cursor, as a store that is not ready. */
    var folder: File? = null

    override fun onCreate() = true

    /**
     * Selection, selection arguments and sort order are ignored, so every song comes back in
     * file-name order, whereas MediaStore filters and sorts by them; an unknown projection column
     * gives null here instead of an error.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        if (uri.pathSegments.takeLast(2) != listOf("audio", "media")) return null
        val rows = songs() ?: return null
        val columns = projection ?: COLUMNS
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    /** Each audio file of the folder as column name to value, or null when the folder can't be read. */
    fun songs(): List<Map<String, Any?>>? {
        val files = folder?.listFiles()?.filter { it.extension.lowercase() in AUDIO }?.sortedBy { it.name } ?: return null
        val index = File(folder, "index.tsv").takeIf { it.canRead() }?.readLines().orEmpty()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }.associateBy { it[0] }
        val albums = mutableListOf<String>()
        val artists = mutableListOf<String>()
        return files.mapIndexed { position, file ->
            val tags = index[file.name].orEmpty()
            val artist = tags.getOrNull(2) ?: "<unknown>"
            val album = tags.getOrNull(3) ?: folder!!.name
            if (album !in albums) albums += album
            if (artist !in artists) artists += artist
            mapOf(
                BaseColumns._ID to position + 1L, MediaColumns.TITLE to (tags.getOrNull(1) ?: file.nameWithoutExtension),
                AudioColumns.ARTIST to artist, AudioColumns.ARTIST_ID to artists.indexOf(artist) + 1L,
                AudioColumns.ALBUM to album, AudioColumns.ALBUM_ID to albums.indexOf(album) + 1L,
                AudioColumns.YEAR to (tags.getOrNull(4)?.toIntOrNull() ?: 0), AudioColumns.GENRE to tags.getOrNull(5),
                MediaColumns.DURATION to (tags.getOrNull(6)?.toIntOrNull() ?: 0), MediaColumns.DATA to file.path,
                MediaColumns.DATE_MODIFIED to file.lastModified() / 1000, AudioColumns.IS_MUSIC to 1,
                PICTURE to tags.getOrNull(7)?.takeIf { it.isNotEmpty() }?.let { File(folder, it) }
            )
        }
    }

    /** A song's picture for audio/media/ID (its thumbnail) or audio/albumart/ALBUM_ID; none or a missing file: not found. */
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor {
        val key = mapOf("media" to BaseColumns._ID, "albumart" to AudioColumns.ALBUM_ID)[uri.pathSegments.dropLast(1).lastOrNull()]
        val picture = songs()?.filter { key != null && it[key] == uri.lastPathSegment?.toLongOrNull() }
            ?.firstNotNullOfOrNull { (it[PICTURE] as File?)?.takeIf(File::isFile) } ?: throw FileNotFoundException("no picture for $uri")
        return AssetFileDescriptor(ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    /**
     * Every uri gets the directory type here, where MediaStore gives item types for single-row
     * uris.
     */
    override fun getType(uri: Uri) = "vnd.android.cursor.dir/audio"
    /**
     * Writes do nothing here: insert gives null, and delete and update report zero rows, unlike
     * MediaStore.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        private const val PICTURE = "picture"
        private val AUDIO = setOf("mp3", "ogg", "m4a", "flac", "wav", "opus")
        private val COLUMNS = arrayOf(
            BaseColumns._ID, MediaColumns.TITLE, AudioColumns.ARTIST, AudioColumns.ARTIST_ID, AudioColumns.ALBUM, AudioColumns.ALBUM_ID,
            AudioColumns.YEAR, AudioColumns.GENRE, MediaColumns.DURATION, MediaColumns.DATA, MediaColumns.DATE_MODIFIED, AudioColumns.IS_MUSIC
        )
    }
}
