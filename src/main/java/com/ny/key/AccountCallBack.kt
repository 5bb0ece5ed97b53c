/*
 * Account callback: two account types pass an ak/sk pair, two pass a single appKey, and error
 * carries no details.
 */
package com.ny.key

/**
 * The accounts KeyInfro.getAcccount hands on, one method per account type; a caller overrides those it uses.
 */
interface AccountCallBack {
    fun zijieInfro(ak: String?, sk: String?) {}
    fun baiduInfro(ak: String?, sk: String?) {}
    fun callshowInfro(appKey: String?) {}
    fun jishuInfro(appKey: String?) {}
    fun error() {}
}
