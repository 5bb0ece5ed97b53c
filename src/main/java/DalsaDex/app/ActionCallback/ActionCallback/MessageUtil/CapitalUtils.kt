/*
 * Converts a decimal amount string into Chinese capital money text. toCapital drops commas, splits
 * at the point and passes the whole part to spellInteger. It then adds 元 and up to two fraction
 * digits as 角 and 分; any digits after the second are ignored.
 */
package DalsaDex.app.ActionCallback.ActionCallback.MessageUtil

/** Amounts in Chinese capital money characters, e.g. "1001.5" gives 壹仟零壹元伍角. */
object CapitalUtils {
    private const val CAPITAL_DIGITS = "零壹贰叁肆伍陆柒捌玖"
    private val UNITS = arrayOf("", "拾", "佰", "仟")
    private val GROUPS = arrayOf("", "万", "亿", "万亿")

    /** Writes whole-number digits with 拾佰仟 and 万亿, one zero digit for each run of zeros. */
    @JvmStatic
    fun spellInteger(integer: String, digits: String): String {
        val text = StringBuilder()
        var zero = false
        var groupHasDigit = false
        for (i in integer.indices) {
            // place counts from the right, so place % 4 picks 拾, 佰 or 仟 and place / 4 picks the
            // group. GROUPS reaches place 15, which allows up to 16 integer digits. A pending zero
            // becomes one 零 only when a nonzero digit follows, so "10001" gives 壹万零壹.
            val place = integer.length - 1 - i
            val digit = integer[i] - '0'
            if (digit == 0) {
                zero = true
            } else {
                if (zero && text.isNotEmpty()) text.append(digits[0])
                zero = false
                groupHasDigit = true
                text.append(digits[digit]).append(UNITS[place % 4])
            }
            if (place % 4 == 0 && place > 0) {
                if (groupHasDigit) text.append(GROUPS[place / 4])
                groupHasDigit = false
            }
        }
        return text.toString()
    }

    @JvmStatic
    fun toCapital(amount: String): String {
        val text = amount.replace(",", "")
        val point = text.indexOf('.')
        // Leading zeros are trimmed, so "0.5" has no whole part and no 元 and gives 伍角, while "0"
        // gives an empty string.
        val integer = (if (point >= 0) text.substring(0, point) else text).trimStart('0')
        val fraction = (if (point >= 0) text.substring(point + 1) else "").padEnd(2, '0')
        val capital = StringBuilder(spellInteger(integer, CAPITAL_DIGITS))
        if (capital.isNotEmpty()) capital.append('元')
        if (fraction[0] != '0') {
            capital.append(CAPITAL_DIGITS[fraction[0] - '0']).append('角')
        } else if (capital.isNotEmpty() && fraction[1] != '0') {
            // With no 角, a 零 goes between 元 and 分 only when there is a whole part, so "1.05" gives
            // 壹元零伍分.
            capital.append('零')
        }
        if (fraction[1] != '0') capital.append(CAPITAL_DIGITS[fraction[1] - '0']).append('分')
        return capital.toString()
    }
}
