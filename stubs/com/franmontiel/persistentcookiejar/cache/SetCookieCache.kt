// Stand-in for PersistentCookieJar's SetCookieCache (com.github.franmontiel:PersistentCookieJar, JitPack
// only): the cookies in memory, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    /** A cookie replaces the one of the same name, domain and path. */
    fun addAll(newCookies: Collection<Cookie>) {
        // Unlike the library, cookies that differ only in their secure or host-only flag replace
        // each other here.
        newCookies.forEach { cookies["${it.name}|${it.domain}|${it.path}"] = it }
    }

    fun remove(cookie: Cookie) {
        cookies.remove("${cookie.name}|${cookie.domain}|${cookie.path}")
    }

    fun clear() = cookies.clear()

    override fun iterator() = cookies.values.toList().iterator()
}
