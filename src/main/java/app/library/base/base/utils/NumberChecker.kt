package app.library.base.base.utils

/**
 * 数字判别函数
 */
object NumberChecker {

    /**
     * 判断String字符串类型是否为小数
     */
    private fun isDecimal(str: String): Boolean {
        var b = false
        try {
            str.toDouble()
            // So "1.5" passes, but "1e5" parses as a double and is still rejected.
            if (str.contains(".")) {
                b = true
            }
        } catch (e: NumberFormatException) {
            b = false
        }

        return b
    }


    /**
     * 判断String字符串类型是否为整数
     */
    private fun isInteger(str: String): Boolean {
        var b = false
        try {
            str.toInt()
            b = true
        } catch (e: NumberFormatException) {
            b = false
        }

        return b
    }

    /**
     * 判断String字符串类型是否为数字.都为线程安全
     */
    fun isNumeric(str: String): Boolean {
        if (isInteger(str) || isDecimal(str)) {
            return true
        }
        return false
    }


}
