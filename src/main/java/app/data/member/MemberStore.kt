/*
 * Keeps one process-wide member info that callers can read at once or observe as a flow.
 */
package app.data.member

import app.data.model.MemberInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The member info of the running app, as the stored config, the server's config or the last order
 * check or restore gave it (null before any); [changes] follows it.
 */
object MemberStore {
    private val info = MutableStateFlow<MemberInfoModel?>(null)

    /**
     * This is a read-only view of info; because StateFlow drops equal values, updating with an
     * equal model emits nothing.
     */
    val changes: StateFlow<MemberInfoModel?> = info

    @JvmStatic
    val memberInfo: MemberInfoModel? get() = info.value

    @JvmStatic
    fun update(info: MemberInfoModel?) {
        this.info.value = info
    }
}
