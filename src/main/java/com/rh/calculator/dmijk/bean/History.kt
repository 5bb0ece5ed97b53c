package com.rh.calculator.dmijk.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One calculator history row (itemType 1), or the ad slot among the rows (itemType 2). */
data class History(
    override val itemType: Int,
    val id: Int,
    val expression: String,
    val result: String,
    val time: Long,
    var isSelected: Boolean?
) : MultiItemEntity
