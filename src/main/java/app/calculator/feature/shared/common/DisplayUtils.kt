/*
 * Groups compile-time string constants: several short key names and one URL prefix, all read by
 * other code rather than used here.
 */
package app.calculator.feature.shared.common

object DisplayUtils {
    const val KEY_IS_LOGIN : String = "is_login"
    const val KEY_LOGIN_PHONE : String = "login_phone"
    const val KEY_LOGIN_TOKEN : String = "login_token"
    const val KEY_USER_AGREEMENT : String = "user_agreement"
    const val KEY_PRIVACY_AGREEMENT : String = "privacy_agreement"
    const val KEY_SDK_LIST_AGREEMENT : String = "sdk_list_agreement"
    const val KEY_DETAILED_LIST_AGREEMENT : String = "detailed_list_agreement"
    const val KEY_SHOW_TIME : String = "showTime"
    /**
     * The prefix ends in "wno=" with no value, so a caller appends the value straight onto the
     * string and nothing else is added here.
     */
    const val FRIEND_URL : String = "https://iring.diyring.cc/friend/YOUR_FRIEND_ID?wno="


    const val KEY_AD_TIME : String = "adtime"
    const val KEY_NOTIFICATION : String = "Notifa"

    const val MISC_KEY: String = "dbjkjsq"
}
