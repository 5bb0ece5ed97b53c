/*
 * Immutable mortgage input; every value is text and amounts are left unparsed. The commercial
 * amount, rate and term are exposed as busAmount, busRate and year rather than under their
 * parameter names.
 */
package com.rh.calculator.dmijk.bean

/**
 * One mortgage as the input screen hands it to the result screen: the repayment way ("等额本息" or
 * "等额本金"), the commercial and provident fund amounts (in 10 000 yuan) and annual rates (in %),
 * and the term in years. A loan kind that is not taken stays null.
 */
class Mortgage(
    val way: String,
    businessAmount: String? = null,
    businessRate: String? = null,
    val fundAmount: String? = null,
    val fundRate: String? = null,
    accruedTime: String? = null
) {
    val busAmount: String? = businessAmount
    val busRate: String? = businessRate
    val year: String? = accruedTime
}
