package com.rh.calculator.dmijk.bean

/**
 * One salary calculation as JYTaxActivity reads it from its fields: the city label, the pre-tax
 * salary, the monthly special deduction in yuan, and the personal and unit rates (in %) of the five
 * insurances and the housing fund.
 */
data class TaxBean(
    val city: String,
    val preTaxIncome: String,
    val specialItem: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
)
