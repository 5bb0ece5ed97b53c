/*
 * Creates a LoadPageViewForStatus and hands each status lookup to that view's own child getters,
 * so the inherited showStatus switches that view's children.
 */
package app.common.ActionCallback.ActionCallback.widget.loadpage

import android.app.Activity

import com.rh.calculator.dmijk.view.loadpage.LoadPageViewForStatus

class ExpressVideoAdAdapter : LoadPageAdapter() {

    override fun loadingView(view: LoadPageViewForStatus) = view.loadingView()

    override fun failView(view: LoadPageViewForStatus) = view.failView()

    override fun emptyView(view: LoadPageViewForStatus) = view.emptyView()

    override fun noNetView(view: LoadPageViewForStatus) = view.noNetView()

    override fun createView(activity: Activity) = LoadPageViewForStatus(activity)
}
