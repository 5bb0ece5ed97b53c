package app.calculator.feature.shared.common

import android.view.View

/**
 * Click handling is filtered here, so implementers only override onAgreementClick and receive a
 * non-null view.
 */
interface AgreementClickListener : View.OnClickListener {
    /**
     * Null views and clicks rejected by isClickAllowed are dropped silently, with no callback.
     */
    override fun onClick(v: View?) {
        if (v != null && isClickAllowed(v)) {
            onAgreementClick(v)
        }
    }

    fun onAgreementClick(v: View)
}
