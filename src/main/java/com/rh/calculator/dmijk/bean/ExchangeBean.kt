/*
 * Exchange reply; the result, its rate and its amount stay as nullable text.
 */
package com.rh.calculator.dmijk.bean

/** The exchange service's answer: a message, and on success the rate and the converted amount. */
class ExchangeBean(val msg: String?, val result: Result?) {
    class Result(val rate: String?, val camount: String?)
}
