/*
 * Holds the server config as a Gson-filled bean, plus a shared copy of the last one loaded. load
 * posts to config through ApiClient. On success it replaces the shared copy and writes the
 * switches to UserPrefs. A failure is only logged, and the previous config stays.
 */
package app.module.common.util

import app.common.log.AdLogger
import app.prefs.ApiClient
import app.prefs.UserPrefs
import com.valvazo.chuyu.bean.BaseData
import lib.net.callback.DataCallback

/** The server's config. load() fetches it and stores the switches through UserPrefs. */
class AppConfig {
    /**
     * Field names match the server's JSON keys, which Gson maps by name.
     */
    var super_normal_point = 0
    var index_popup_mine = -1
    var index_native_common = -1
    var index_native_reward = -1
    var index_common = -1
    var vivo_open = false
    var huawei_open = false
    var xiaomi_open = false
    var oppo_open = false
    var voice_open = false
    var voice_limit = 0
    var home_url = ""
    var game_url = ""
    var gift_url = ""
    var voice_url = ""

    companion object {
        private var config = AppConfig()

        /** The last config loaded; defaults until the server answers. */
        @JvmStatic
        fun getConfig() = config

        @JvmStatic
        fun load() {
            // The anonymous subclass keeps its type argument, which ApiClient reads to decide what
            // to parse into.
            ApiClient.getInstance().getConfig(object : DataCallback<BaseData<AppConfig>>() {
                override fun onSuccess(data: BaseData<AppConfig>) {
                    // A success with no data leaves both the config and the prefs unchanged.
                    val c = data.data ?: return
                    // The whole object is replaced, so code still holding the old object keeps the
                    // old values.
                    config = c
                    val prefs = UserPrefs.getInstance()
                    prefs.setIndexPopupMine(c.index_popup_mine)
                    prefs.setIndexNativeCommon(c.index_native_common)
                    prefs.setIndexNativeReward(c.index_native_reward)
                    prefs.setIndexCommon(c.index_common)
                    prefs.setVivoOpen(c.vivo_open)
                    prefs.setHuaweiOpen(c.huawei_open)
                    prefs.setXiaomiOpen(c.xiaomi_open)
                    prefs.setOppoOpen(c.oppo_open)
                    // voice_open, super_normal_point and the URLs are not copied to prefs. They
                    // come only from getConfig, so after each process start they are defaults
                    // until load succeeds.
                    prefs.setVoiceLimit(c.voice_limit)
                }

                override fun onFailure(code: Int, message: String) = AdLogger.log(message)
            })
        }
    }
}
