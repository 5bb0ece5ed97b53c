/*
 * Stores the flag as a Boolean under "is_login" in MMKV.
 */
package com.rh.calculator.dmijk.config

import com.lorretec.utils.PlateMmkvUtils

/**
 * The signed-in flag the login gate reads.
 */
object UserHelper {
    fun setLoggedIn(loggedIn: Boolean) = PlateMmkvUtils.set("is_login", loggedIn)
}
