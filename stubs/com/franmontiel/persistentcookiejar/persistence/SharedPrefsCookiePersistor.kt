// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (JitPack only): keeps the lasting
// cookies in SharedPreferences, each as its Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /**
     * The key always uses https here, while the library picks http or https by the secure flag and
     * stores serialized cookies rather than Set-Cookie text.
     */
    private fun key(cookie: Cookie) = "https://${cookie.domain}${cookie.path}|${cookie.name}"

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        Cookie.parse(key.substringBefore('|').toHttpUrl(), value as String)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.putString(key(it), it.toString()) }
        editor.commit()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(key(it)) }
        editor.commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }
}
