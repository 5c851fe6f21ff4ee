package app.data.model

import kotlinx.serialization.Serializable

/**
 * 会员信息: the membership part of /api/app/config and of an order; every field may be absent.
 */
@Serializable
data class MemberInfoModel(
    val isMember: Boolean = false,
    val expireTime: Long = 0L,
    val isPermanentMember: Boolean = false,
    val playTime: Long = 0L,
    val isEnablePay: Boolean = false,
)
