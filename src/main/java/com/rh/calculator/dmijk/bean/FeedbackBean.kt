/*
 * Feedback request body with mutable fields; feedbackType defaults to 0.
 */
package com.rh.calculator.dmijk.bean

class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
