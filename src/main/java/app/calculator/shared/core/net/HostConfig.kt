/*
 * Maps the numeric host type constants to API base URLs, so callers can choose which server a
 * client talks to.
 */
package app.calculator.shared.core.net

object HostConfig {
    const val APP_NAME = "sampleco"
    /**
     * Nothing in this object reads IS_DEBUG, and getHost never returns the test URLs below.
     */
    const val IS_DEBUG = false

    //正式环境
    const val APP_API_URL = "https://app-api.sampleco.example/"
    const val JISU_API_URL = "https://api.jisuapi.com/"
    const val BAIDU_AIP_URL = "https://aip.baidubce.com/"


    //测试环境
    const val TEST_APP_API_URL = "https://t-app-api.sampleco.example/"
    const val JISU_BASE_URL = "https://api.jisuapi.com/"


    const val TYPE_APP = 1

    const val TYPE_JISU = 2
    const val TYPE_JISU_ALT = 3

    const val TYPE_BAIDU = 4

    /**
     * For example, getHost(3) and getHost(2) return the same URL. Any type other than 1 to 4 ends
     * with an UninitializedPropertyAccessException at the return.
     */
    fun getHost(type: Int): String {
        lateinit var host: String
        when (type) {

            TYPE_APP -> {
                host = APP_API_URL
            }

            TYPE_JISU, TYPE_JISU_ALT -> {
                host = JISU_API_URL
            }

            TYPE_BAIDU -> {
                host = BAIDU_AIP_URL
            }

            else -> {
                // an unknown type leaves host unset, so reading it below throws
            }
        }
        return host
    }

}
