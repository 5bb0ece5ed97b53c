package com.rh.calculator.dmijk.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.rh.calculator.dmijk.ui.ProgressDialogFragment

abstract class JYBaseFragment : Fragment() {

    /**
     * Reset when the view is destroyed so a re-created view runs first-visible setup again.
     */
    private var isLoaded = false
    private var progressZsDialogFragment: ProgressDialogFragment? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(setLayoutResId(), container, false)
    }


    abstract fun setLayoutResId(): Int

    /** View lookup that a page may cache; the base looks the view up each time. */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViews() {}

    abstract fun initView()

    abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
        this.isLoaded = false
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments are skipped, so setup waits for a resume while shown.
        if (!isLoaded && !this.isHidden) {
            onFragmentFirstVisible()
            isLoaded = true
        }
    }

    fun dismissProgressDialog() {
        val progressDialogFragment = progressZsDialogFragment ?: return
        // The tag is set as soon as show2 queues the dialog, so a dismiss before that show has run
        // removes it too.
        if (progressDialogFragment.tag != null) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }


    /**
     * The dialog goes on the activity's fragment manager, so it lives beyond this fragment's view;
     * nothing is shown when the fragment is detached.
     */
    fun showProgressDialog(@StringRes resId: Int) {
        val progressDialogFragment =
            progressZsDialogFragment ?: ProgressDialogFragment.newInstance().also {
                progressZsDialogFragment = it
            }
        if (!progressDialogFragment.isAdded) {
            activity?.supportFragmentManager?.let {
                progressDialogFragment.show2(
                    it, resId, false
                )
            }
        }
    }

    /**
     * 在Fragment第一次可见时调用。
     *
     * 初始化数据和视图。
     */

    open fun onFragmentFirstVisible() {
        // Data is initialised before views here, the reverse of the activity order.
        initData() // 初始化数据
        initView() // 初始化视图
    }

}
