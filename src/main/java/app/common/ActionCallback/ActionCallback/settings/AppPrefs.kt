/*
 * Keeps app-wide flags and one integer in a single SpHelper store named by KEY_APP_CONFIG. Each
 * getter and setter pair reads or writes one key in that store. Agreement and notice-show default
 * to false when unset, while the other flags default to true.
 */
package app.common.ActionCallback.ActionCallback.settings

import app.common.ActionCallback.ActionCallback.utils.SpHelper

object AppPrefs {

    /**
     * Every accessor below passes this name to SpHelper.getInstance, so all keys share one store.
     */
    const val KEY_APP_CONFIG = "app_config"

    const val KEY_NOTICE_SHOW = "notice_show"
    const val KEY_NOTICE_STYLE = "notice_style"
    const val KEY_TOUTIAO_FIRST = "is_toutiao_first"
    const val KEY_TOUTIAO_SECOND = "is_toutiao_scoend"
    const val KEY_FIRST_APP = "is_first_app"
    const val KEY_FIRST_TOUTIAO_TIME = "first_toutiao_time"
    /**
     * These strings are the names the values are stored under, so renaming one makes earlier saved
     * values read back as their defaults.
     */
    const val KEY_AGREEMENT_STATUS = "agreement_status"

    fun isAgreementStatus() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_AGREEMENT_STATUS, false)

    fun setAgreementStatus(isPass: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_AGREEMENT_STATUS, isPass)
    }

    fun isNoticeShow() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_NOTICE_SHOW, false)

    fun setNoticeShow(isShow: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_NOTICE_SHOW, isShow)
    }

    fun isNoticeStyle() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_NOTICE_STYLE, true)

    fun setNoticeStyle(isShowView: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_NOTICE_STYLE, isShowView)
    }

    fun isFirstToutiao() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_TOUTIAO_FIRST, true)

    fun setFirstToutiao(isFirst: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_TOUTIAO_FIRST, isFirst)
    }

    fun isFirstApp() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_FIRST_APP, true)

    /**
     * Stores the argument unchanged, so isFirstApp turns false only after this is called with
     * false.
     */
    fun setAppNotFirst(isFirst: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_FIRST_APP, isFirst)
    }

    /**
     * No default is passed, so the value for an unset key is whatever SpHelper.getInt returns.
     */
    fun getOpenToutiaoTime() = SpHelper.getInstance(KEY_APP_CONFIG).getInt(KEY_FIRST_TOUTIAO_TIME)

    fun setOpenToutiaoTime(time: Int) {
        SpHelper.getInstance(KEY_APP_CONFIG).putInt(KEY_FIRST_TOUTIAO_TIME, time)
    }

    fun isSecondToutiao() = SpHelper.getInstance(KEY_APP_CONFIG).getBoolean(KEY_TOUTIAO_SECOND, true)

    fun setSecondToutiao(isFirst: Boolean) {
        SpHelper.getInstance(KEY_APP_CONFIG).putBoolean(KEY_TOUTIAO_SECOND, isFirst)
    }
}
