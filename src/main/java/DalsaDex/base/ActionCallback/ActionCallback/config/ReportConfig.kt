/*
 * Reads the report_enabled flag from PlateMmkvUtils storage again on every call.
 */
package DalsaDex.base.ActionCallback.ActionCallback.config

import com.lorretec.utils.PlateMmkvUtils

/**
 * Whether opening an agreement page reports an agree click whatever the channel; off unless stored.
 */
object ReportConfig {
    fun isReportEnabled(): Boolean = PlateMmkvUtils.getBoolean("report_enabled")
}
