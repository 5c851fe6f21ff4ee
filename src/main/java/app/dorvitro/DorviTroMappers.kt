package app.dorvitro

import app.ui.ActionSupplier
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.queries.CacheQueries
import descriptors.DescriptorBuilder
import elements.DeferredDescriptor
import elements.EntryValue
import strings.JsonStrings
import collections.PairValue
import iteration.JsonIterable
import items.ItemData
import text.StringUtils
import tasks.TaskElement
import scopes.ContextElement
import database.QueryTransaction
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import android.view.View
import androidx.navigation.PopUpToBuilder

/**
 * Keys in a lazy list must be unique, so two songs with the same id in one list break it.
 */
val ITEM_KEY_1 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_1 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val ITEM_KEY_2 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_2 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val ITEM_KEY_3 : (Song) -> Any = {song ->
    song.id
}

val ITEM_KEY_4 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_3 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val MODIFIER_DECORATOR_4 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

/**
 * Writes the key through printQuoted, then ':' and the value's string form.
 */
val ENUM_SERIAL_DESCRIPTOR_NAME_MAPPER_1 : (Map.Entry<String, EntryValue>) -> CharSequence = { (k, v) ->
    val builder = StringBuilder()
    JsonStrings.printQuoted(k, builder)
    builder.append(':').append(v).toString()
}

/**
 * Two lowercase hex digits per byte; negative bytes wrap to unsigned, e.g. 10 gives "0a" and -1
 * gives "ff".
 */
val ENUM_SERIAL_DESCRIPTOR_NAME_MAPPER_2 : (Byte) -> String = {it ->
    "%02x".format(it)
}

/**
 * Uppercase form of the same, e.g. 10 gives "0A".
 */
val ENUM_SERIAL_DESCRIPTOR_NAME_MAPPER_3 : (Byte) -> String = {it ->
    "%02X".format(it)
}

val ENUM_SERIAL_DESCRIPTOR_NAME_MAPPER_4 : (Byte) -> String = {it ->
    "%02x".format(it)
}

val ITEM_KEY_5 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_5 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

/**
 * The order of these calls is the order of the elements.
 */
val JSON_ELEMENT_DESCRIPTOR_BUILDER : DescriptorBuilder.() -> Unit = {
    addElement("JsonPrimitive", DeferredDescriptor(ActionSupplier(11)))
    addElement("JsonNull", DeferredDescriptor(ActionSupplier(12)))
    addElement("JsonLiteral", DeferredDescriptor(ActionSupplier(13)))
    addElement("JsonObject", DeferredDescriptor(ActionSupplier(14)))
    addElement("JsonArray", DeferredDescriptor(ActionSupplier(15)))
}

/**
 * Keeps the state of popped destinations so it can be restored later.
 */
val POP_UP_TO_SAVE_STATE_1 : PopUpToBuilder.() -> Unit = {
    saveState = true
}

/**
 * The screen stays on while this view is shown.
 */
val KEEP_SCREEN_ON_VIEW_FACTORY : (Context) -> View = {context ->
    View(context).apply { keepScreenOn = true }
}

/**
 * The genre name is its own key, so duplicate names give duplicate keys.
 */
val GENRE_KEY : (String) -> Any = {genre ->
    genre
}

val ITERABLE_TO_ITERATOR : (JsonIterable) -> Iterator<*> = {it ->
    it.iterator()
}

val IDENTITY : (Any?) -> Any? = {it ->
    it
}

val PAIR_VALUE_SELECTOR : (PairValue) -> Any? = {it ->
    it.value
}

val IS_NULL : (Any?) -> Boolean = {it ->
    it == null
}

val ITEM_DATA_SELECTOR : (ItemData) -> Any? = {it ->
    it.value
}

// Prefixes each line with two spaces; blank lines shorter than the indent become the indent itself.
val LINE_INDENT : (String) -> String = {line ->
    if (StringUtils.isBlankText(line)) {
        // E.g. "" and " " both become "  "; blank lines of two or more characters stay as they
        // are, unindented.
        if (line.length < 2) "  " else line
    } else {
        "  $line"
    }
}

val INT_CONSUMER : (Int) -> Unit = {
}

/**
 * Yields null for any element that is not a TaskElement.
 */
val TASK_ELEMENT_CAST : (ContextElement) -> TaskElement? = {element ->
    element as? TaskElement
}

val CACHE_QUERY : (QueryTransaction) -> Any? = {transaction ->
    CacheQueries.handleTransaction(transaction)
}

val POP_UP_TO_SAVE_STATE_2 : PopUpToBuilder.() -> Unit = {
    saveState = true
}

val SONG_CONSUMER_1 : (Song) -> Unit = {
}

val SONG_CONSUMER_2 : (Song) -> Unit = {
}
