package app.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Both sections default to null, so either may be absent from the input.
 */
@Serializable
public data class AppConfigModel(
  public val adConfig: AdConfigModel? = null,
  public val memberInfo: MemberInfoModel? = null,
) {
  public companion object {
    public fun serializer(): KSerializer<AppConfigModel> = AppConfigModelSerializer
  }
}
