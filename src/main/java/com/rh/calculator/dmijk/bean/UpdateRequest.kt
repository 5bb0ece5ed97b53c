/*
 * Mutable update-check request body; every field starts as null.
 */
package com.rh.calculator.dmijk.bean

class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
