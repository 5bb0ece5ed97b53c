package app.calculator.feature.shared.ext

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

private val pinyinFormat = HanyuPinyinOutputFormat().apply {
    caseType = HanyuPinyinCaseType.LOWERCASE
    toneType = HanyuPinyinToneType.WITHOUT_TONE
    vCharType = HanyuPinyinVCharType.WITH_V
}

/** The index key of a name: each Chinese character as its pinyin, other characters lower-cased. */
fun String?.toCode(): String = this.orEmpty().map { char ->
    PinyinHelper.toHanyuPinyinStringArray(char, pinyinFormat)?.firstOrNull() ?: char.lowercase()
}.joinToString("")
