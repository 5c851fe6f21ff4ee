/*
 * Works as an (Int) -> Unit callback that turns a connection state into a call to
 * MainVM.updateAndroidAutoPlayback, reading the setting and the app-active flag once per call.
 */
package app.compose.main

import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * Android Auto 连接状态更新回调。仅在设置开启且 MainVM 对应状态未激活时处理：
 * 状态 0 传入 false，状态 1、2 传入 true。
 */
class AndroidAutoStateHandler(
    val settingsVM: SettingsVM,
    val mainVM: MainVM,
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        val autoPlayOnConnect = settingsVM.autoPlayOnConnect.value
        val isAppActive = mainVM.appActive.value
        // Any state other than 0, 1 or 2 matches no branch and changes nothing, whatever the two
        // flags are.
        when (state) {
            0 -> {
                if (autoPlayOnConnect && !isAppActive) {
                    mainVM.updateAndroidAutoPlayback(false)
                }
            }

            1, 2 -> {
                if (autoPlayOnConnect && !isAppActive) {
                    mainVM.updateAndroidAutoPlayback(true)
                }
            }
        }
    }
}
