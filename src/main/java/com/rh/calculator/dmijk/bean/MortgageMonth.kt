package com.rh.calculator.dmijk.bean

/** One month of a repayment schedule, every amount in 10 000 yuan. */
data class MortgageMonth(
    val monthlyPayment: Double,
    val principal: Double,
    val interest: Double,
    val remainingLoan: Double
)
