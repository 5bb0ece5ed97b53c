/*
 * Mutable picture entry; path is null until set, and a new entry is not picked.
 */
package com.rh.calculator.dmijk.common.media

/**
 * One picture of the album screen and whether it is picked.
 */
class LDPhotoAlbumBean {
    var path: String? = null
    var isSelected: Boolean = false
}
