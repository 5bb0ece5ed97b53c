/*
 * Clamps an amount to a per-city range, in two versions with separate bound tables. An amount
 * below the city's lower bound gives 0.0. An amount at or above the upper bound gives the upper
 * bound. Anything between comes back unchanged. A null name or an unlisted name gives 0.0. Names
 * must match exactly, so prefixed titles such as "aa北京" from CityData also give 0.0.
 */
package app.calculator.feature.shared.util.tax.city

object CityLimitUtils {
    // 根据城市名称返回对应的金额范围处理逻辑
    @JvmStatic
    fun getSocialSecurityBase(amount: Double, cityName: String?): Double {
        // When a branch returns nothing, control falls out of the when block to the final return.
        // Example for 北京: 5000 gives 0.0, 30000 gives 28221.0, and 10000 gives 10000.0.
        when (cityName) {
            "北京" -> {
                // The lower test is strict, so an amount equal to the bound (5360) passes through
                // unchanged.
                if (amount < 5360) return 0.0
                else if (amount >= 28221) return 28221.0
            }
            "天津" -> {
                if (amount < 3364) return 0.0
                else if (amount >= 18969) return 18969.0
            }
            "上海" -> {
                if (amount < 5975) return 0.0
                else if (amount >= 31014) return 31014.0
            }
            "广州" -> {
                if (amount < 2100) return 0.0
                else if (amount >= 30876) return 30876.0
            }
            "长沙" -> {
                if (amount < 2859) return 0.0
                else if (amount >= 15162) return 15162.0
            }
            "南京" -> {
                if (amount < 3368) return 0.0
                else if (amount >= 19335) return 19335.0
            }
            "杭州" -> {
                if (amount < 3222) return 0.0
                else if (amount >= 17881) return 17881.0
            }
            "济南" -> {
                if (amount < 3746) return 0.0
                else if (amount >= 18726) return 18726.0
            }
            "合肥" -> {
                if (amount < 3017) return 0.0
                else if (amount >= 15085) return 15085.0
            }
            "西安" -> {
                if (amount < 3121) return 0.0
                else if (amount >= 19710) return 19710.0
            }
            "福州" -> {
                if (amount < 1800) return 0.0
                else if (amount >= 17442) return 17442.0
            }
            "成都" -> {
                if (amount < 2193) return 0.0
                else if (amount >= 16445) return 16445.0
            }
            "太原" -> {
                if (amount < 3235) return 0.0
                else if (amount >= 16176) return 16176.0
            }
            else -> return 0.0
        }
        // 金额在范围内时原样返回
        return amount
    }

    /**
     * Uses the same clamping rule as getSocialSecurityBase, with its own bounds. For 北京: 2000
     * gives 0.0 and 3000 gives 3000.0, where the social security version would give 0.0 for 3000.
     */
    @JvmStatic
    fun getProvidentFundBase(amount: Double, cityName: String?): Double {
        // A NaN amount fails both comparisons for any listed city, so it is returned as NaN rather
        // than 0.0.
        when (cityName) {
            "北京" -> {
                if (amount < 2320) return 0.0
                else if (amount >= 28221) return 28221.0
            }
            "天津" -> {
                if (amount < 2050) return 0.0
                else if (amount >= 29730) return 29730.0
            }
            "上海" -> {
                if (amount < 2480) return 0.0
                else if (amount >= 31014) return 31014.0
            }
            "广州" -> {
                if (amount < 2100) return 0.0
                else if (amount >= 33786) return 33786.0
            }
            "长沙" -> {
                if (amount < 1700) return 0.0
                else if (amount >= 26400) return 26400.0
            }
            "南京" -> {
                if (amount < 2280) return 0.0
                else if (amount >= 34500) return 34500.0
            }
            "杭州" -> {
                if (amount < 2010) return 0.0
                else if (amount >= 32077) return 32077.0
            }
            "济南" -> {
                if (amount < 1730) return 0.0
                else if (amount >= 27098) return 27098.0
            }
            "合肥" -> {
                if (amount < 1550) return 0.0
                else if (amount >= 24207) return 24207.0
            }
            "西安" -> {
                if (amount < 1950) return 0.0
                else if (amount >= 24829) return 24829.0
            }
            "福州" -> {
                if (amount < 1720) return 0.0
                else if (amount >= 24120) return 24120.0
            }
            "成都" -> {
                if (amount < 1780) return 0.0
                else if (amount >= 25499) return 25499.0
            }
            "太原" -> {
                if (amount < 1620) return 0.0
                else if (amount >= 21636) return 21636.0
            }
            else -> return 0.0
        }
        // 金额在范围内时原样返回
        return amount
    }
}
