/*
 * Converts a value into a Retrofit request body. It writes the value through a Gson type adapter
 * into an in-memory Okio buffer as UTF-8 JSON, then wraps the bytes with a JSON media type.
 */
package json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

internal class JsonRequestBodyConverter<T> internal constructor(
    private val config: Gson,
    private val adapter: TypeAdapter<*>
) : Converter<T, RequestBody> {

  override fun convert(value: T): RequestBody {
    val buffer = Buffer()
    // The writer encodes UTF-8 to match the charset declared in the media type.
    val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
    val jsonWriter = config.newJsonWriter(writer)
    // The adapter is stored untyped, so this cast holds only if the caller paired it with T.
    @Suppress("UNCHECKED_CAST")
    (adapter as TypeAdapter<T>).write(jsonWriter, value)
    // Closing flushes the writer chain into the buffer, so all characters are there before the
    // bytes are read.
    jsonWriter.close()
    return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
  }

  companion object {
    private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
  }
}
