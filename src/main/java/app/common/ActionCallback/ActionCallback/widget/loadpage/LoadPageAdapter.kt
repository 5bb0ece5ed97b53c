/*
 * Switches a status page between four states. Subclasses create the container and return its
 * loading, fail, empty and no-net child views. For a known LoadPageStatus, showStatus shows
 * exactly one of those views and hides the other three. Each showStatus call runs all four lookups
 * again.
 */
package app.common.ActionCallback.ActionCallback.widget.loadpage

import android.app.Activity
import android.view.View

import com.rh.calculator.dmijk.view.loadpage.LoadPageStatus
import com.rh.calculator.dmijk.view.loadpage.LoadPageViewForStatus

abstract class LoadPageAdapter {

    abstract fun createView(activity: Activity): View
    abstract fun loadingView(view: LoadPageViewForStatus): View
    abstract fun failView(view: LoadPageViewForStatus): View
    abstract fun emptyView(view: LoadPageViewForStatus): View
    abstract fun noNetView(view: LoadPageViewForStatus): View

    /**
     * Uses GONE rather than INVISIBLE, so hidden state views take no layout space.
     */
    private fun setVisible(loadView: View, isShow: Boolean) {
        loadView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Open so that subclasses can replace the switching. For example, Fail shows the fail view and
     * hides the loading, empty and no-net views.
     */
    open fun showStatus(view: LoadPageViewForStatus, status: LoadPageStatus) {
        // Any status other than these four falls to the empty else branch and leaves every view as
        // it was.
        when (status) {
            LoadPageStatus.Loading -> {
                setVisible(loadingView(view), true)
                setVisible(failView(view), false)
                setVisible(emptyView(view), false)
                setVisible(noNetView(view), false)
            }
            LoadPageStatus.Fail -> {
                setVisible(loadingView(view), false)
                setVisible(failView(view), true)
                setVisible(emptyView(view), false)
                setVisible(noNetView(view), false)
            }
            LoadPageStatus.Empty -> {
                setVisible(loadingView(view), false)
                setVisible(failView(view), false)
                setVisible(emptyView(view), true)
                setVisible(noNetView(view), false)
            }
            LoadPageStatus.NoNet -> {
                setVisible(loadingView(view), false)
                setVisible(failView(view), false)
                setVisible(emptyView(view), false)
                setVisible(noNetView(view), true)
            }
            else -> {
            }
        }
    }
}
