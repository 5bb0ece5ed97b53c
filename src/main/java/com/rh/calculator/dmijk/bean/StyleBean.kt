package com.rh.calculator.dmijk.bean

/**
 * One app style: its id (AppSettings' main style) and the swatch that shows it.
 */
class StyleBean(val id: Int, val res: Int)
