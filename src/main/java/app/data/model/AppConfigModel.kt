/*
 * Top-level app configuration holding optional ad settings and member info.
 */
package app.data.model

import kotlinx.serialization.Serializable

@Serializable
public data class AppConfigModel(
  @JvmField public val adConfig: AdConfigModel? = null,
  @JvmField public val memberInfo: MemberInfoModel? = null,
)
