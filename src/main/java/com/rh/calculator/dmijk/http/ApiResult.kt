package com.rh.calculator.dmijk.http

/** The app API's reply: a code (200 = success), a message and the payload. */
class ApiResult<T>(val code: Int, val message: String?, val data: T)
