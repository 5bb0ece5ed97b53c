/*
 * Returns the item with the smallest distance, the first one on a tie; an empty list throws.
 */
package com.rh.calculator.dmijk.util

/**
 * Picks, among the items around the middle of a horizontal list, the one whose centre is nearest the
 * list's centre.
 */
object CenterItemUtils {
    class CenterViewItem(val position: Int, val distance: Int)

    fun getMinDifferItem(items: List<CenterViewItem>): CenterViewItem = items.minByOrNull { it.distance }!!
}
