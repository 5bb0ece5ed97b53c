/*
 * Shared persistent cookie jar, with helpers to empty it and to check for stored cookies.
 */
package com.rh.calculator.dmijk.data

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.rh.calculator.dmijk.app.JYMyApplication

object HistoryRepo {
    /**
     * Cookies live in shared preferences, so they survive restarts.
     */
    val cookiePersistor: SharedPrefsCookiePersistor = SharedPrefsCookiePersistor(
        JYMyApplication.getContextDelegate()
    )
    /**
     * SetCookieCache keeps cookies in memory in front of the persistor.
     */
    val cookieJar: PersistentCookieJar = PersistentCookieJar(
        SetCookieCache(),
        cookiePersistor
    )

    /**
     * Empties both the cache and the persisted store.
     */
    fun clearAll() {
        cookieJar.clear()
    }

    fun hasCookies(): Boolean {
        // Reads persisted cookies, not the in-memory cache.
        val cookies = cookiePersistor.loadAll()
        return cookies.isNotEmpty()
    }
}
