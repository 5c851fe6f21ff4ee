package app.data.member

import app.data.model.MemberInfoModel

/**
 * The member info of the running app, as the last server config gave it (null before any).
 */
object MemberStore {
    @JvmStatic
    var memberInfo: MemberInfoModel? = null
        private set

    @JvmStatic
    fun update(info: MemberInfoModel?) {
        memberInfo = info
    }
}
