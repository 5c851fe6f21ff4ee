/*
 * Row keys join place and id; for example, index 3 and id 42 give "3:42".
 */
package app.common

import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * The lazy-list key of a song row: its place and its id, so that a song that a list holds twice
 * gets two keys.
 */
class SongRowKey(val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = "$index:${(item as Song).id}"
}
