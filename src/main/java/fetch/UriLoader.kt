/*
 * Turns an input value into a loadable form, with the conversion fixed by the kind given at
 * construction. Kind 0 wraps a byte array, kind 1 turns a file path or file URI into a File, kind
 * 3 turns a numeric resource id into an android.resource URI, and kind 4 rewrites a name-based
 * android.resource URI into an id-based one. Any other kind parses a string as a Uri. A null
 * result means the input is not handled, and input of the wrong type for the kind throws
 * ClassCastException.
 */
package fetch

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

import java.io.File
import java.nio.ByteBuffer

import mb.y_2

import q.j_2

import u.f

class UriLoader(val kind: Int) {

    fun load(data: Any?, options: j_2): Any? {
        return when (kind) {
            2 -> (data as y_2).i
            // ByteBuffer.wrap reuses the array without copying it, so later writes to the array
            // show through the buffer.
            0 -> ByteBuffer.wrap(data as ByteArray)
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    // This is a resource uri that contains a package name.

                    val authority = uri.authority /* package name */
                    if (authority.isNullOrBlank() || uri.pathSegments.size != 2) {
                        // The package name or the resource path is missing, so it can't be resolved.
                        null
                    } else {
                        // getResourcesForApplication throws NameNotFoundException if no installed
                        // package has this authority.
                        val packageResources = options.context.packageManager.getResourcesForApplication(uri.authority ?: "")
                        val resId = packageResources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], uri.authority)
                        // getIdentifier returns 0 for an unknown name, so a well-formed URI naming
                        // a missing resource throws IllegalStateException instead of returning
                        // null.
                        check(resId != 0) { "Invalid android.resource URI: $data" }

                        Uri.parse("android.resource://" + uri.authority + "/" + resId)
                    }
                } else null
            }
            1 -> {
                val uri = data as Uri
                // When f.d returns true for the uri, this kind yields null.
                if (f.d(uri)) {
                    null
                } else if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
                    // This may be an absolute file path.
                    val path = uri.path
                    // The path must be absolute and have at least one segment, so "/sdcard/a.mp3"
                    // passes but "a.mp3" and "/" give null.
                    if (path?.startsWith('/') == true && uri.pathSegments?.firstOrNull() != null) {
                        if (uri.scheme != ContentResolver.SCHEME_FILE) {
                            // With no scheme, the whole URI string is the path.
                            File(uri.toString())
                        } else {
                            uri.path?.let { File(it) }
                        }
                    } else {
                        null
                    }
                } else null
            }
            3 -> {
                // toInt truncates a Long or Double id.
                val resId = (data as Number).toInt()

                try {
                    when {
                        // For an unknown id, getResourceEntryName throws NotFoundException, which
                        // the catch below turns into null.
                        options.context.resources.getResourceEntryName(resId) == null ->
                            return null
                    }
                } catch (e: Resources.NotFoundException) {
                    // Resource could not be found.
                    return null
                }
                // The resource ID is valid.
                val uri = Uri.parse("android.resource://${options.context.packageName}/$resId")
                uri
            }
            else -> Uri.parse(data as String)
        }
    }
}
