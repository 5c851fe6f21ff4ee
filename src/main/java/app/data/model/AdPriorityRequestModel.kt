/*
 * Request body for ad priority lookups: adDisplayScene has no default and must always be given,
 * while adType and platforms may be left null.
 */
package app.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
public data class AdPriorityRequestModel(
  public val adType: String? = null,
  public val platforms: List<String>? = null,
  public val adDisplayScene: Int,
) {
  /**
   * Shorthand that fixes adDisplayScene to 1 and adType to null.
   */
  public constructor(platforms: List<String>?): this(adType = null, platforms = platforms, adDisplayScene = 1)

  public companion object {
    @JvmField
    public val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf<Lazy<KSerializer<*>>?>(
      null,
      lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
      null
    )
  }
}
