package com.rh.calculator.dmijk.bean

/** The update check's reply: status 1 when configValue (UpdateInfoBean as JSON) names a newer version. */
class UpdateBean(val status: Int, val configValue: String?)
