/*
 * Mutable holder for the parsed version info; mustUpdate is text, not a boolean, and any field may
 * be null.
 */
package com.rh.calculator.dmijk.bean

/**
 * The newest version the update check names (the JSON inside UpdateBean.configValue).
 */
class UpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: String? = null
}
