package com.rh.calculator.dmijk.bean

import java.io.Serializable

/** A unit of one conversion category: its place in the list, its name and its symbol. */
data class UnitBean(val id: Int, val name: String, val unit: String) : Serializable
