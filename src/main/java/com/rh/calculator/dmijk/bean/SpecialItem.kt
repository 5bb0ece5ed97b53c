package com.rh.calculator.dmijk.bean

import java.io.Serializable

/** A special additional deduction: its name, its monthly amount in yuan and whether it is chosen. */
data class SpecialItem(val name: String, val account: Int, var isCheck: Boolean) : Serializable
